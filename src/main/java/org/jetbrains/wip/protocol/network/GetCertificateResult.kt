/*
 * Result that lists certificate table names as strings.
 */
package org.jetbrains.wip.protocol.network

interface GetCertificateResult {
  fun tableNames(): List<String>
}

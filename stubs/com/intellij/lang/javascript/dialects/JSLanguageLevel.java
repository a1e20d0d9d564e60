// Stand-in for the IDE host platform's JSLanguageLevel.
package com.intellij.lang.javascript.dialects;

/**
 * This stub has only four levels. The plug-in's enum has more.
 */
public enum JSLanguageLevel { ES5, ES6, JSX, FLOW }

// Condition of the breakpoint on the first line of every script: true only for a module whose file names a source map,
// so the debugger stops there to load the map and set the breakpoints of the original sources before the module runs.
(function () {
  try {
    return typeof __filename === "string" &&
           /\/\/[#@] sourceMappingURL=/.test(process.mainModule.require("fs").readFileSync(__filename, "utf8"))
  }
  catch (e) {
    return false
  }
})()

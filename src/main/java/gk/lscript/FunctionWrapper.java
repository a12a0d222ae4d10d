package gk.lscript;

/**
 * Wrap a function with parameters.
 */
class FunctionWrapper {

  //the plugin that handles this
  public LScriptPlugin plugin;

  //the function number
  public int funcnum;

  /**
   * Pairs a plugin with the number its execute method switches on.
   */
  public FunctionWrapper(LScriptPlugin plugin, int funcnum) {
    this.plugin = plugin;
    this.funcnum = funcnum;
  }

}

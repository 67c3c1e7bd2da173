/*
 * Empty class with only a public no-argument constructor and no state.
 */
package kr.calbeza.aiplayer.word;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}

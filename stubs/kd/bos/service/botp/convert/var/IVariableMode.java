// Stand-in for the kd.bos host platform: a variable read by a compiled value.
package kd.bos.service.botp.convert.var;

public interface IVariableMode {
    String getVar();
}

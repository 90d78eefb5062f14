/*
 * A variable that a value mode reads, given by its name.
 */
package kd.tmc.sar.common.builder.mode;

/**
 * 取值模式中的变量
 */
public interface IVariableMode {
    String getVar();
}

package kd.tmc.sar.common.builder;

/**
 * 单个任务的运行上下文，由调用方传入
 */
public interface ISingleTaskContext {
}

/*
 * Choices for printing a bitmap: how pixels become black or white, and horizontal placement.
 */
package port.manager;

/**
 * 打印参数枚举
 */
public class PrintEnums {

    /**
     * 位图转黑白的方式：阈值 / 抖动（误差扩散）
     */
    public enum ImageMode {
        Threshold, Dithering
    }

    /**
     * 位图在纸宽内的对齐方式
     */
    public enum Alignment {
        Left, Center, Right
    }
}

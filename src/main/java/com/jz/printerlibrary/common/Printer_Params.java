package com.jz.printerlibrary.common;

public class Printer_Params {
    //<editor-fold desc="做打印机通信时使用的参数">
    public enum BARCODE_TYPE {
        //UPC-A 11
        UPC_A(0),
        UPC_E(1),
        EAN13(2),
        EAN8(3),
        /**
         * Codes are not contiguous (0–3, 6, 69, 70, 73), so value() must be sent, never ordinal().
         */
        CODE39(69),
        ITF(70),
        CODABAR(6),
        //可变 48~' ~' 长度 6
        CODE128(73);

        /**
         * Public and non-final, so assigning it changes the constant for the whole process.
         */
        public int _value;

        BARCODE_TYPE(int value) {
            _value = value;
        }

        public int value() {
            return this._value;
        }
    }

    public enum PSAM_SLOT {
        /**
         * Slot numbers start at 1, unlike ordinal().
         */
        PSAM_1(1),
        PSAM_2(2);

        public int _value;

        PSAM_SLOT(int value) {
            _value = value;
        }

        public int value() {
            return this._value;
        }
    }

    /**
     * There are no explicit codes, so only ordinal() 0–3 is available and reordering the constants
     * changes it.
     */
    public enum BAR_TEXT_POS {
        NONE,
        TOP,
        BOTTOM,
        TOP_BOTTOM
    }

    /**
     * 图形打印方式
     */
    public enum IMAGE_MODE {
        //单密度打印
        //横向8点密度
        //横向取点流数12*8
        SINGLE_WIDTH_8_HEIGHT(0),
        //双密度打印
        //横向8点密度
        //纵向8点密度
        //横向取点流数24*8
        DOUBLE_WIDTH_8_HEIGHT(1),
        //单密度高密度(24点)打印
        //横向8点密度
        //纵向24点密度
        //横向取点流数12*24
        SINGLE_WIDTH_24_HEIGHT(32),
        //双密度高密度(24点)打印
        //横向8点密度
        //纵向24点密度
        //横向取点流数24*24
        DOUBLE_WIDTH_24_HEIGHT(33);

        /**
         * Codes combine 1 for double density and 32 for 24-dot height, so 33 = 32 + 1.
         */
        public int _value;

        IMAGE_MODE(int value) {
            _value = value;
        }

        public int value() {
            return this._value;
        }
    }

    /**
     * 文本对齐方式
     */
    public enum ALIGN {
        /**
         * Only ordinal() 0–2 identifies these, so their order matters.
         */
        LEFT,
        CENTER,
        RIGHT,
    }

    /**
     * 文本放大倍数
     */
    public enum TEXT_ENLARGE {
        //正常大小
        NORMAL(0),
        // 纵向放大一倍
        HEIGHT_DOUBLE(1),
        // 横向放大一倍
        WIDTH_DOUBLE(16),
        // 横向、纵向都放大一倍
        HEIGHT_WIDTH_DOUBLE(17);

        /**
         * 1 doubles the height and 16 doubles the width; 17 sets both bits (16 | 1).
         */
        public int _value;

        TEXT_ENLARGE(int value) {
            _value = value;
        }

        public int value() {
            return this._value;
        }
    }

    /**
     * 打印支持的字体
     */
    public enum FONT_ID {
        // ASCII 12*24,高24*宽12 - 于数值
        ASCII_12x24(0),
        // ASCII 8*16,高16*宽 8- 于数值
        ASCII_8x16(1),
        // ASCII 16*32,高32*宽16- 于数值
        ASCII_16x32(3),
        // ASCII 24*48,高48*宽24- 于数值
        ASCII_24x48(4),
        // ASCII 32*64,高64*宽32- 于数值
        ASCII_32x64(5),
        // 汉字 24*24,高24*宽24- 于数值
        GBK_24x24(16),
        // 汉字 16*16,高16*宽16- 于数值
        GBK_16x16(17),
        // 汉字 32*32,高32*宽32- 于数值
        GBK_32x32(19),
        // 汉字 48*48,高48*宽48- 于数值
        GB2312_48x48(20);

        /**
         * Codes skip 2 and 18 and the Chinese fonts start at 16, so value() rather than ordinal()
         * must be used.
         */
        public int _value;

        FONT_ID(int value) {
            _value = value;
        }

        public int value() {
            return this._value;
        }
    }

    //</editor-fold>
}

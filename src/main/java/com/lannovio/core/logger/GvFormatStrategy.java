/*
 * Formats SDK log lines by delegating to a CsvFormatStrategy built once from the builder's tag,
 * which defaults to Lannovio; log passes its arguments through unchanged.
 */
package com.lannovio.core.logger;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.FormatStrategy;

/**
 * SDK日志格式：带SDK标签的CSV行，写入外部存储的logger目录
 */
public class GvFormatStrategy implements FormatStrategy {
    private final FormatStrategy csvStrategy;

    private GvFormatStrategy(Builder builder) {
        // Only the tag is set, so every other setting of the CSV strategy is the library's
        // default.
        csvStrategy = CsvFormatStrategy.newBuilder().tag(builder.tag).build();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        csvStrategy.log(priority, tag, message);
    }

    public static final class Builder {
        private String tag = "Lannovio";

        private Builder() {
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public GvFormatStrategy build() {
            return new GvFormatStrategy(this);
        }
    }
}

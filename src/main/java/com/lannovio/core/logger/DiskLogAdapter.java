package com.lannovio.core.logger;

import com.orhanobut.logger.FormatStrategy;

/**
 * Writes every log line through the given format strategy (com.orhanobut.logger's adapter).
 */
public class DiskLogAdapter extends com.orhanobut.logger.DiskLogAdapter {

    public DiskLogAdapter(FormatStrategy formatStrategy) {
        super(formatStrategy);
    }
}

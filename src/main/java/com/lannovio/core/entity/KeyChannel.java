package com.lannovio.core.entity;

/**
 * 描述: 密钥通道：本地、云
 *
 */

public enum KeyChannel {

    // 本地
    LOCAL,
    // 云
    CLOUD
}

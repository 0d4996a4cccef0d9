/*
 * Names the two cipher algorithms the SDK chooses between: DES and SM4.
 */
package com.lannovio.core;

/**
 * 算法类型
 */
public enum GvAlgorithmEnum {
    DES,
    SM4
}

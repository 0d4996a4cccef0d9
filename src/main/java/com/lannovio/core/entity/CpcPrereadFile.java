/*
 * Names the three files (EF01, EF02, EF03) that a preread request in CpcPrereadInfo can target.
 */
package com.lannovio.core.entity;

/**
 * 描述: CPC预读的文件
 *
 */

public enum CpcPrereadFile {
    EF01,
    EF02,
    EF03
}

/*
 * Describes one CPC preread request: the target file, byte offset and length to read. It also
 * holds a list that receives the bytes returned for that request.
 */
package com.lannovio.core.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: cpc预读，需要读取的文件的信息
 *
 */

public class CpcPrereadInfo {
    // 预读的文件
    private CpcPrereadFile file;
    // 预读的偏移量
    private byte           offset;
    // 预读长度
    private byte           readLen;
    // 预读返回的数据
    private List<Byte>     readData = new ArrayList<>();


    public CpcPrereadInfo(CpcPrereadFile file, byte offset, byte readLen) {
        this.file    = file;
        this.offset  = offset;
        this.readLen = readLen;
    }

    public CpcPrereadFile getFile() {
        return file;
    }

    public void setFile(CpcPrereadFile file) {
        this.file = file;
    }

    public byte getOffset() {
        return offset;
    }

    public void setOffset(byte offset) {
        this.offset = offset;
    }

    public byte getReadLen() {
        return readLen;
    }

    public void setReadLen(byte readLen) {
        this.readLen = readLen;
    }

    public List<Byte> getReadData() {
        return readData;
    }

    /**
     * Copies the elements into the list this object owns, so later changes to the caller's list do
     * not reach it. getReadData hands out that same internal list, not a copy. A null argument
     * makes addAll throw.
     */
    public void setReadData(List<Byte> data) {
        readData.clear();
        readData.addAll(data);
    }
}

/*
 * Response for uploads, adding the path of the uploaded image to the base status and description.
 */
package com.meltevel.parkingmanagement.network.result;

/**
 * 上传请求成功后的返回基本信息
 */

public class HttpBaseUploadResponse extends HttpBaseResponse {

    public String imgpath;

    @Override
    public String toString() {
        return "HttpBaseUploadResponse{" +
                super.toString() +
                ", imgpath='" + imgpath + '\'' +
                "} ";
    }
}

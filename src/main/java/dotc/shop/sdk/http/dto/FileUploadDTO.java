/*
 * Every field is a String, sizes and image dimensions included, so callers must parse any number
 * themselves. toString prints all six fields.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;

/**
 * 上传文件到服务器的返回值model类
 */

public class FileUploadDTO implements Serializable {
    public String file_url;
    public String file_size;
    public String img_width;
    public String img_height;
    public String file_name;
    public String id;

    @Override
    public String toString() {
        return "FileUploadDTO{" +
                "file_url='" + file_url + '\'' +
                ", file_size='" + file_size + '\'' +
                ", img_width='" + img_width + '\'' +
                ", img_height='" + img_height + '\'' +
                ", file_name='" + file_name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}

package dotc.shop.sdk.http.httpresult;

import dotc.shop.sdk.http.dto.BaseHttpResult;
import dotc.shop.sdk.http.dto.FileUploadDTO;

/**
 * Reply to ShopApi.uploadFile.
 */
public class FileUploadHttpResult extends BaseHttpResult<FileUploadDTO> {
}

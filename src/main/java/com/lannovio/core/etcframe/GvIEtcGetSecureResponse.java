/*
 * Response type exposing a single file's bytes after parsing.
 */
package com.lannovio.core.etcframe;

import java.util.List;

public interface GvIEtcGetSecureResponse extends GvIEtcResponse {
    List<Byte> getFile();
}

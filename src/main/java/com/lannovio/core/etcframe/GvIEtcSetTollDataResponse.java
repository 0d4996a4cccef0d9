/*
 * Write-toll-data response exposing the TAC and authenticator bytes after parsing.
 */
package com.lannovio.core.etcframe;

import java.util.List;

public interface GvIEtcSetTollDataResponse extends GvIEtcResponse {
    List<Byte> getTac();
    List<Byte> getAuthenticator();
}

// Stand-in for the Tencent X5 SslError (com.tencent.smtt): the certificate problem a page load met.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();
}

// Stand-in for the Tencent X5 SslErrorHandler (com.tencent.smtt): goes on or stops after a certificate problem.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}

// Stand-in for Tencent X5's SslError (com.tencent.smtt.export.external.interfaces): marks the SSL error of a
// page load; the app only passes it along.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}

// Stand-in for Tiny's FileCallback (com.zxy.tiny.callback): receives the outcome of a file compression on
// the main thread: success, the new file's path, and the error when it failed.
package com.zxy.tiny.callback;

public interface FileCallback {

    void callback(boolean isSuccess, String outfile, Throwable t);
}

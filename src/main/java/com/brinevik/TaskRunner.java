/*
 * Declares four task operations; fetch and read may throw any checked Exception.
 */
package com.brinevik;

public interface TaskRunner {

    void start();

    String fetch() throws Exception;

    String read() throws Exception;

    void finish();
}

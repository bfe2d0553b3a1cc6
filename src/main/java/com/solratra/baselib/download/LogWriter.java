/*
 * Single-method sink that receives a string to write.
 */
package com.solratra.baselib.download;

public interface LogWriter {
    void write(String s);
}

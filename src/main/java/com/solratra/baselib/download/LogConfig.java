/*
 * Holds the tag and priority level used for request logging.
 */
package com.solratra.baselib.download;

final class LogConfig {
    String tag;
    int level;
}

package cn.solratra.paysdk;

/**
 * Who would be told an order's status found by ResultDispatchThread.
 */
interface ResultCallback {
}

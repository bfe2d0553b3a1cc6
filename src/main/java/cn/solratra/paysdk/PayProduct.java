package cn.solratra.paysdk;

/**
 * One item the game sells: its id and each carrier's code for it.
 */
public final class PayProduct {
    final String id;
    final String cmgameIndex;
    final String unicomCode;
    final String egameAlias;
    final float price;

    public PayProduct(String id, String cmgameIndex, String unicomCode, String egameAlias, float price) {
        this.id = id;
        this.cmgameIndex = cmgameIndex;
        this.unicomCode = unicomCode;
        this.egameAlias = egameAlias;
        this.price = price;
    }
}

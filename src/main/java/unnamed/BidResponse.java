/*
 * Fastjson mapping of a bid reply: an optional no-bid reason, a token, and seat bids that each
 * hold bids whose price, win notice URL and loss URL are kept as strings.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidResponse {

    @JSONField(name = "nbr")
    public String noBidReason;

    /**
     * 广告竞价标
     */
    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;

    @JSONField(name = "token")
    public String token;

    public static class SeatBid {

        @JSONField(name = "bid")
        public List<Bid> bids;

        public static class Bid {

            @JSONField(name = "price")
            public String price;

            @JSONField(name = "nurl")
            public String noticeUrl;

            @JSONField(name = "lurl")
            public String lossUrl;

        }
    }
}

package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** Bid price request of the Kuaishou bidding: the bid token and the positions asked for. */
public class ConfigRequestBean {

    @JSONField(name = "hzBid")
    public String hzBid;

    @JSONField(name = "list")
    public List<Item> list;

    public static class Item {

        @JSONField(name = "type")
        public String type;
    }
}

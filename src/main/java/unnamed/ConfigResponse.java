package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** Reply to a {@link ConfigRequestBean}: a price and a win notice address for each position. */
public class ConfigResponse {

    @JSONField(name = "data")
    public Data data;

    public static class Data {

        @JSONField(name = "list")
        public List<Item> items;

        public static class Item {

            @JSONField(name = "price")
            public String price;

            @JSONField(name = "adPrice")
            public String adPrice;

            @JSONField(name = "winUrl")
            public String winUrl;
        }
    }
}

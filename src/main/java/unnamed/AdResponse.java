package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** Server bid reply for a CSJ position: the bid id, its price and the win notice addresses. */
public class AdResponse {

    @JSONField(name = "code")
    public String code;

    @JSONField(name = "message")
    public String message;

    @JSONField(name = "bidId")
    public String bidId;

    @JSONField(name = "price")
    public String price;

    @JSONField(name = "notifyUrls")
    public List<String> notifyUrls;
}

package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** Server bid request for CSJ positions: the request id and one line for each position asked for. */
public class BidRequest2 {

    @JSONField(name = "id")
    public String requestId;

    @JSONField(name = "imp")
    public List<String> impressions;
}

/*
 * Classifies an ad loader into an AdSourceType with a two-level lookup: the loader's source type
 * string picks an inner table from sourceTypeMap, and the loader's integer ad type picks an entry
 * in that table. The static block fills all tables once when the class is initialised, before
 * resolveSourceType can run. Any miss along the way ends in AdSourceType.OTHER, so callers never
 * receive null. Misses include a null source, a FallbackAdSource, an unregistered source type and
 * an unlisted ad type.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.FallbackAdSource;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 按广告源的 sourceType 与广告类型编号映射到 {@link AdSourceType}。
 *
 * @see com.obraren.sceneadsdk.adcore.global.AdSourceType
 */
public class AdSourceTypeMapping {

    /**
     * Outer key is a source's getSourceType() string and inner key is the number from
     * AdLoader.getAdType(). The map is filled only in the static block below, but it is public and
     * its contents can be changed, so any entry added elsewhere changes what resolveSourceType
     * returns.
     */
    public static final Map<String, Map<Integer, AdSourceType>> sourceTypeMap = new HashMap<>();

    static {
        // Every inner table is put into the outer map before its entries are added. This works
        // because the outer map keeps the same HashMap reference, so the later puts are seen
        // through it. This table has nine codes; 3, 5 and 7 all give FEED, 9 and 11 give
        // INTERACTION, and codes 1, 2 and 4 are absent and resolve to OTHER.
        Map<Integer, AdSourceType> firstSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), firstSourceTypes);
        firstSourceTypes.put(3, AdSourceType.FEED);
        firstSourceTypes.put(5, AdSourceType.FEED);
        firstSourceTypes.put(6, AdSourceType.REWARD_VIDEO);
        firstSourceTypes.put(7, AdSourceType.FEED);
        firstSourceTypes.put(8, AdSourceType.SPLASH);
        firstSourceTypes.put(9, AdSourceType.INTERACTION);
        firstSourceTypes.put(10, AdSourceType.BANNER);
        firstSourceTypes.put(11, AdSourceType.INTERACTION);
        firstSourceTypes.put(12, AdSourceType.FULL_VIDEO);

        // Fourteen codes with wide gaps: 1, 6, 12 and 15 give INTERACTION, 4, 8, 16 and 17 give
        // FEED, and 20, 21 and 23 give BANNER, while 3, 9 to 11, 13, 14, 18, 19 and 22 fall back
        // to OTHER.
        Map<Integer, AdSourceType> secondSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), secondSourceTypes);
        secondSourceTypes.put(1, AdSourceType.INTERACTION);
        secondSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        secondSourceTypes.put(4, AdSourceType.FEED);
        secondSourceTypes.put(5, AdSourceType.FULL_VIDEO);
        secondSourceTypes.put(6, AdSourceType.INTERACTION);
        secondSourceTypes.put(7, AdSourceType.SPLASH);
        secondSourceTypes.put(8, AdSourceType.FEED);
        secondSourceTypes.put(12, AdSourceType.INTERACTION);
        secondSourceTypes.put(15, AdSourceType.INTERACTION);
        secondSourceTypes.put(16, AdSourceType.FEED);
        secondSourceTypes.put(17, AdSourceType.FEED);
        secondSourceTypes.put(20, AdSourceType.BANNER);
        secondSourceTypes.put(21, AdSourceType.BANNER);
        secondSourceTypes.put(23, AdSourceType.BANNER);

        // Insertion order is irrelevant to HashMap lookups, so 9 being put before 4 has no effect;
        // codes 3, 4, 5 and 9 all give FEED, and code 1 is absent.
        Map<Integer, AdSourceType> thirdSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), thirdSourceTypes);
        thirdSourceTypes.put(2, AdSourceType.SPLASH);
        thirdSourceTypes.put(3, AdSourceType.FEED);
        thirdSourceTypes.put(9, AdSourceType.FEED);
        thirdSourceTypes.put(4, AdSourceType.FEED);
        thirdSourceTypes.put(5, AdSourceType.FEED);
        thirdSourceTypes.put(6, AdSourceType.REWARD_VIDEO);
        thirdSourceTypes.put(7, AdSourceType.BANNER);
        thirdSourceTypes.put(8, AdSourceType.INTERACTION);
        thirdSourceTypes.put(10, AdSourceType.INTERACTION);

        // Codes 1 through 7 are contiguous here, and both 3 and 7 give INTERACTION.
        Map<Integer, AdSourceType> fourthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), fourthSourceTypes);
        fourthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        fourthSourceTypes.put(2, AdSourceType.FEED);
        fourthSourceTypes.put(3, AdSourceType.INTERACTION);
        fourthSourceTypes.put(4, AdSourceType.BANNER);
        fourthSourceTypes.put(5, AdSourceType.FULL_VIDEO);
        fourthSourceTypes.put(6, AdSourceType.SPLASH);
        fourthSourceTypes.put(7, AdSourceType.INTERACTION);

        // A single-entry table: only ad type 1 resolves (to FEED), and every other ad type gives
        // OTHER.
        Map<Integer, AdSourceType> fifthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), fifthSourceTypes);
        fifthSourceTypes.put(1, AdSourceType.FEED);

        // Only ad type 1 resolves here, to INTERACTION.
        Map<Integer, AdSourceType> sixthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), sixthSourceTypes);
        sixthSourceTypes.put(1, AdSourceType.INTERACTION);

        // Two codes; ad type 3 or higher gives OTHER.
        Map<Integer, AdSourceType> seventhSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), seventhSourceTypes);
        seventhSourceTypes.put(1, AdSourceType.BANNER);
        seventhSourceTypes.put(2, AdSourceType.FEED);

        // Code 2 maps explicitly to OTHER, which yields the same result as leaving it out, because
        // absent codes also become OTHER.
        Map<Integer, AdSourceType> eighthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), eighthSourceTypes);
        eighthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        eighthSourceTypes.put(2, AdSourceType.OTHER);
        eighthSourceTypes.put(3, AdSourceType.FEED);

        // Codes 1 and 6 both give REWARD_VIDEO, and codes 2 and 5 map explicitly to OTHER.
        Map<Integer, AdSourceType> ninthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), ninthSourceTypes);
        ninthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        ninthSourceTypes.put(2, AdSourceType.OTHER);
        ninthSourceTypes.put(3, AdSourceType.FEED);
        ninthSourceTypes.put(4, AdSourceType.INTERACTION);
        ninthSourceTypes.put(5, AdSourceType.OTHER);
        ninthSourceTypes.put(6, AdSourceType.REWARD_VIDEO);

        // Codes 1 to 6 are contiguous; 1 and 3 both give FEED.
        Map<Integer, AdSourceType> tenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), tenthSourceTypes);
        tenthSourceTypes.put(1, AdSourceType.FEED);
        tenthSourceTypes.put(2, AdSourceType.INTERACTION);
        tenthSourceTypes.put(3, AdSourceType.FEED);
        tenthSourceTypes.put(4, AdSourceType.SPLASH);
        tenthSourceTypes.put(5, AdSourceType.REWARD_VIDEO);
        tenthSourceTypes.put(6, AdSourceType.FULL_VIDEO);

        // The put of 7 before 6 does not matter for lookups; 1 and 4 give REWARD_VIDEO and 2 and 5
        // give FEED.
        Map<Integer, AdSourceType> eleventhSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), eleventhSourceTypes);
        eleventhSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        eleventhSourceTypes.put(2, AdSourceType.FEED);
        eleventhSourceTypes.put(3, AdSourceType.INTERACTION);
        eleventhSourceTypes.put(4, AdSourceType.REWARD_VIDEO);
        eleventhSourceTypes.put(5, AdSourceType.FEED);
        eleventhSourceTypes.put(7, AdSourceType.BANNER);
        eleventhSourceTypes.put(6, AdSourceType.SPLASH);

        // Codes 3, 4 and 5 all give FEED, and code 6 is an explicit OTHER.
        Map<Integer, AdSourceType> twelfthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), twelfthSourceTypes);
        twelfthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        twelfthSourceTypes.put(2, AdSourceType.FULL_VIDEO);
        twelfthSourceTypes.put(3, AdSourceType.FEED);
        twelfthSourceTypes.put(4, AdSourceType.FEED);
        twelfthSourceTypes.put(5, AdSourceType.FEED);
        twelfthSourceTypes.put(6, AdSourceType.OTHER);
        twelfthSourceTypes.put(7, AdSourceType.SPLASH);

        // Four codes; 2 and 4 both give INTERACTION.
        Map<Integer, AdSourceType> thirteenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), thirteenthSourceTypes);
        thirteenthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        thirteenthSourceTypes.put(2, AdSourceType.INTERACTION);
        thirteenthSourceTypes.put(3, AdSourceType.FEED);
        thirteenthSourceTypes.put(4, AdSourceType.INTERACTION);

        // Six contiguous codes, each with a different type.
        Map<Integer, AdSourceType> fourteenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), fourteenthSourceTypes);
        fourteenthSourceTypes.put(1, AdSourceType.BANNER);
        fourteenthSourceTypes.put(2, AdSourceType.SPLASH);
        fourteenthSourceTypes.put(3, AdSourceType.INTERACTION);
        fourteenthSourceTypes.put(4, AdSourceType.FEED);
        fourteenthSourceTypes.put(5, AdSourceType.REWARD_VIDEO);
        fourteenthSourceTypes.put(6, AdSourceType.FULL_VIDEO);

        // Four codes, with 4 put before 3; the order has no effect.
        Map<Integer, AdSourceType> fifteenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), fifteenthSourceTypes);
        fifteenthSourceTypes.put(1, AdSourceType.SPLASH);
        fifteenthSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        fifteenthSourceTypes.put(4, AdSourceType.INTERACTION);
        fifteenthSourceTypes.put(3, AdSourceType.FEED);

        // Three contiguous codes; INTERACTION, FEED and BANNER are not reachable through this
        // table.
        Map<Integer, AdSourceType> sixteenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), sixteenthSourceTypes);
        sixteenthSourceTypes.put(1, AdSourceType.SPLASH);
        sixteenthSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        sixteenthSourceTypes.put(3, AdSourceType.FULL_VIDEO);

        // Four contiguous codes; BANNER and FULL_VIDEO are not reachable through this table.
        Map<Integer, AdSourceType> seventeenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), seventeenthSourceTypes);
        seventeenthSourceTypes.put(1, AdSourceType.FEED);
        seventeenthSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        seventeenthSourceTypes.put(3, AdSourceType.INTERACTION);
        seventeenthSourceTypes.put(4, AdSourceType.SPLASH);

        // Only ad type 1 resolves, to REWARD_VIDEO.
        Map<Integer, AdSourceType> eighteenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), eighteenthSourceTypes);
        eighteenthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);

        // Only ad type 1 resolves, to SPLASH.
        Map<Integer, AdSourceType> nineteenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), nineteenthSourceTypes);
        nineteenthSourceTypes.put(1, AdSourceType.SPLASH);

        // Seven contiguous codes; 4 and 7 both give INTERACTION.
        Map<Integer, AdSourceType> twentiethSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), twentiethSourceTypes);
        twentiethSourceTypes.put(1, AdSourceType.SPLASH);
        twentiethSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentiethSourceTypes.put(3, AdSourceType.FULL_VIDEO);
        twentiethSourceTypes.put(4, AdSourceType.INTERACTION);
        twentiethSourceTypes.put(5, AdSourceType.BANNER);
        twentiethSourceTypes.put(6, AdSourceType.FEED);
        twentiethSourceTypes.put(7, AdSourceType.INTERACTION);

        // Sparse table: 1, 6 and 8 resolve, and codes 2 to 5 and 7 give OTHER.
        Map<Integer, AdSourceType> twentyFirstSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), twentyFirstSourceTypes);
        twentyFirstSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        twentyFirstSourceTypes.put(8, AdSourceType.FEED);
        twentyFirstSourceTypes.put(6, AdSourceType.FEED);

        // Codes 3, 6 and 7 are absent and give OTHER.
        Map<Integer, AdSourceType> twentySecondSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), twentySecondSourceTypes);
        twentySecondSourceTypes.put(1, AdSourceType.SPLASH);
        twentySecondSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentySecondSourceTypes.put(4, AdSourceType.INTERACTION);
        twentySecondSourceTypes.put(5, AdSourceType.BANNER);
        twentySecondSourceTypes.put(8, AdSourceType.FEED);

        // Six sparse codes: 8 and 9 give FEED, and 4 and 12 give INTERACTION.
        Map<Integer, AdSourceType> twentyThirdSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), twentyThirdSourceTypes);
        twentyThirdSourceTypes.put(1, AdSourceType.SPLASH);
        twentyThirdSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentyThirdSourceTypes.put(4, AdSourceType.INTERACTION);
        twentyThirdSourceTypes.put(8, AdSourceType.FEED);
        twentyThirdSourceTypes.put(9, AdSourceType.FEED);
        twentyThirdSourceTypes.put(12, AdSourceType.INTERACTION);

        // Three codes; code 3 is absent.
        Map<Integer, AdSourceType> twentyFourthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), twentyFourthSourceTypes);
        twentyFourthSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentyFourthSourceTypes.put(4, AdSourceType.INTERACTION);
        twentyFourthSourceTypes.put(1, AdSourceType.SPLASH);

        // Registered but given no entries, so a source of this type resolves to OTHER for every ad
        // type.
        Map<Integer, AdSourceType> twentyFifthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decrypt(""), twentyFifthSourceTypes);

    }

    /**
     * 将具体AdSource映射为sourceType
     */
    public static AdSourceType resolveSourceType(AdLoader adLoader) {
        // Starts as null so that every path that finds no entry reaches the OTHER default on the
        // return line.
        AdSourceType sourceType = null;
        AdSource source = adLoader.getSource();
        // A null source or a FallbackAdSource skips the lookup entirely, so a fallback loader is
        // classified OTHER whatever its ad type.
        if (source != null && !(source instanceof FallbackAdSource)) {
            Map<Integer, AdSourceType> adSourceTypeMap = sourceTypeMap.get(adLoader.getSource().getSourceType());
            // Null here means no table is registered for this source type string, and sourceType
            // stays null.
            if (adSourceTypeMap != null) {
                // Example: with a source whose type string selects the second table, ad type 20
                // gives BANNER, while ad type 3 is not in it, so get returns null and the method
                // returns OTHER.
                sourceType = adSourceTypeMap.get(adLoader.getAdType());
            }
        }
        // Null is folded into OTHER here, so explicit OTHER entries such as code 2 in the eighth
        // table behave exactly like absent codes.
        return sourceType == null ? AdSourceType.OTHER : sourceType;
    }
}

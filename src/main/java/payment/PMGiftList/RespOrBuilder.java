package payment.PMGiftList;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Resp and Resp.Builder both implement this interface, so code that only reads gifts can take
 * either a built message or a builder in progress.
 */
public interface RespOrBuilder extends
        // @@protoc_insertion_point(interface_extends:PMGiftList.Resp)
        MessageOrBuilder {

    /**
     * <pre>
     * 商品集合
     * </pre>
     *
     * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
     */
    List<GiftInfo>
    getGiftsList();

    /**
     * <pre>
     * 商品集合
     * </pre>
     *
     * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
     */
    GiftInfo getGifts(int index);

    /**
     * <pre>
     * 商品集合
     * </pre>
     *
     * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
     */
    int getGiftsCount();

    /**
     * <pre>
     * 商品集合
     * </pre>
     *
     * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
     */
    List<? extends GiftInfoOrBuilder>
    getGiftsOrBuilderList();

    /**
     * <pre>
     * 商品集合
     * </pre>
     *
     * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
     */
    GiftInfoOrBuilder getGiftsOrBuilder(
            int index);
}

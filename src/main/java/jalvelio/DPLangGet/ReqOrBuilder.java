package jalvelio.DPLangGet;

/**
 * Read view shared by Req and its builder. Each string field also has a bytes getter for its raw
 * UTF-8 form, and langKey is repeated, so getLangKey and getLangKeyBytes take an index from 0 to
 * getLangKeyCount() - 1.
 */
public interface ReqOrBuilder extends com.google.protobuf.MessageOrBuilder {

  /**
   * @return The accessToken.
   */
  String getAccessToken();
  /**
   * @return The bytes for accessToken.
   */
  com.google.protobuf.ByteString
      getAccessTokenBytes();

  /**
   * @return The modelCode.
   */
  String getModelCode();
  /**
   * @return The bytes for modelCode.
   */
  com.google.protobuf.ByteString
      getModelCodeBytes();

  /**
   * @return The dpId.
   */
  int getDpId();

  /**
   * @return The did.
   */
  String getDid();
  /**
   * @return The bytes for did.
   */
  com.google.protobuf.ByteString
      getDidBytes();

  /**
   * @return The defLanguage.
   */
  long getDefLanguage();

  /**
   * @return The language.
   */
  String getLanguage();
  /**
   * @return The bytes for language.
   */
  com.google.protobuf.ByteString
      getLanguageBytes();

  /**
   * @return A list containing the langKey.
   */
  java.util.List<String>
      getLangKeyList();
  /**
   * @return The count of langKey.
   */
  int getLangKeyCount();
  /**
   * @param index The index of the element to return.
   * @return The langKey at the given index.
   */
  String getLangKey(int index);
  /**
   * @param index The index of the value to return.
   * @return The bytes of the langKey at the given index.
   */
  com.google.protobuf.ByteString
      getLangKeyBytes(int index);
}

package glbs.GetConnServersByDevice;

import com.google.protobuf.MessageOrBuilder;

import common.ftconn.Natinfo;
import common.ftconn.NatinfoOrBuilder;
import common.ftconn.P2pSrv;
import common.ftconn.P2pSrvOrBuilder;
import common.ftconn.RelaySrv;
import common.ftconn.RelaySrvOrBuilder;

/**
 * Read-only view shared by the Conninfo message and its builder, so callers can read did, nat, p2p
 * and relay without knowing which one they hold. Only nat, p2p and relay report presence through
 * hasX; did is a plain string with no presence check.
 */
public interface ConninfoOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>string did = 1;</code>
   * @return The did.
   */
  String getDid();
  /**
   * <code>string did = 1;</code>
   * @return The bytes for did.
   */
  com.google.protobuf.ByteString
      getDidBytes();

  /**
   * <code>.Natinfo nat = 2;</code>
   * @return Whether the nat field is set.
   */
  boolean hasNat();
  /**
   * <code>.Natinfo nat = 2;</code>
   * @return The nat.
   */
  Natinfo getNat();
  /**
   * <code>.Natinfo nat = 2;</code>
   */
  NatinfoOrBuilder getNatOrBuilder();

  /**
   * <code>.P2pSrv p2p = 3;</code>
   * @return Whether the p2p field is set.
   */
  boolean hasP2P();
  /**
   * <code>.P2pSrv p2p = 3;</code>
   * @return The p2p.
   */
  P2pSrv getP2P();
  /**
   * <code>.P2pSrv p2p = 3;</code>
   */
  P2pSrvOrBuilder getP2POrBuilder();

  /**
   * <code>.RelaySrv relay = 4;</code>
   * @return Whether the relay field is set.
   */
  boolean hasRelay();
  /**
   * <code>.RelaySrv relay = 4;</code>
   * @return The relay.
   */
  RelaySrv getRelay();
  /**
   * <code>.RelaySrv relay = 4;</code>
   */
  RelaySrvOrBuilder getRelayOrBuilder();
}

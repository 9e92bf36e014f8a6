package glbs.GetConnServersByUser;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import common.ftconn.Natinfo;
import common.ftconn.NatinfoOrBuilder;
import common.ftconn.P2pSrv;
import common.ftconn.P2pSrvOrBuilder;
import common.ftconn.RelaySrv;
import common.ftconn.RelaySrvOrBuilder;

/**
 * Shared read view of Conninfo messages and builders. nat, p2p and relay are message fields, so
 * their has-methods tell an unset field from one set to defaults. did, req_time and sign_key have
 * no presence: when unset they read as an empty string or zero.
 */
public interface ConninfoOrBuilder extends MessageOrBuilder {

   /**
    * string did = 1;
    *
    * @return The did.
    */
   String getDid();

   /**
    * string did = 1;
    *
    * @return The bytes for did.
    */
   ByteString
      getDidBytes();

   /**
    * .Natinfo nat = 2;
    *
    * @return Whether the nat field is set.
    */
   boolean hasNat();

   /**
    * .Natinfo nat = 2;
    *
    * @return The nat.
    */
   Natinfo getNat();

   /**
    * .Natinfo nat = 2;
    */
   NatinfoOrBuilder getNatOrBuilder();

   /**
    * .P2pSrv p2p = 3;
    *
    * @return Whether the p2p field is set.
    */
   boolean hasP2P();

   /**
    * .P2pSrv p2p = 3;
    *
    * @return The p2P.
    */
   P2pSrv getP2P();

   /**
    * .P2pSrv p2p = 3;
    */
   P2pSrvOrBuilder getP2POrBuilder();

   /**
    * .RelaySrv relay = 4;
    *
    * @return Whether the relay field is set.
    */
   boolean hasRelay();

   /**
    * .RelaySrv relay = 4;
    *
    * @return The relay.
    */
   RelaySrv getRelay();

   /**
    * .RelaySrv relay = 4;
    */
   RelaySrvOrBuilder getRelayOrBuilder();

   /**
    * int64 req_time = 9;
    *
    * @return The reqTime.
    */
   long getReqTime();

   /**
    * string sign_key = 10;
    *
    * @return The signKey.
    */
   String getSignKey();

   /**
    * string sign_key = 10;
    *
    * @return The bytes for signKey.
    */
   ByteString
      getSignKeyBytes();
}

/*
 * Starts an in-process gRPC server with a PPRpc implementation and calls it through
 * Pcall.basePcall over an in-process channel. The server echoes the request time, adds 5 ms for
 * its own time and returns one server entry holding the caller's raw IP address, so each answer
 * field can be traced back to the request.
 */
package glbs.GetServersByUser;

import static org.junit.Assert.assertEquals;

import com.net.api.base.Pcall;

import common.ftconn.ResSrv;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;
import org.junit.Test;

/**
 * The app's one call path, Pcall, reaches the service of its request's proto package (here the
 * server-list service, standing in for the cloud over an in-process channel) and gives back its
 * typed answer.
 */
public class PPRpcGrpcTest {
    @Test
    public void pcallReachesTheServiceOfTheRequestsPackage() throws Exception {
        // A unique name keeps this server apart from any other in-process server in the same JVM.
        String name = InProcessServerBuilder.generateName();
        // directExecutor runs the handler on the calling thread, so the call has no thread
        // hand-off.
        Server server = InProcessServerBuilder.forName(name).directExecutor()
                .addService(new PPRpcGrpc.PPRpcImplBase() {
                    @Override
                    public void pCall(Req request, StreamObserver<Resp> responseObserver) {
                        // With a request time of 1000 the answer carries 1000 and 1005, plus one
                        // server entry of type 2 whose address is the request's raw IP.
                        responseObserver.onNext(Resp.newBuilder()
                                .setReqTimems(request.getReqTimems())
                                .setSrvTimems(request.getReqTimems() + 5)
                                .addSrvs(ResSrv.newBuilder().setResSrv(2).setIpaddr(request.getRawIpaddr()))
                                .build());
                        // A unary call ends only when onCompleted follows the single onNext.
                        responseObserver.onCompleted();
                    }
                }).build().start();
        ManagedChannel channel = InProcessChannelBuilder.forName(name).directExecutor().build();
        try {
            // The Req type decides which service Pcall calls; the channel given here points it at
            // the in-process server.
            Resp resp = new Pcall<Resp>().basePcall(
                    Req.newBuilder().setAccessKey("k").setReqTimems(1000L).setRawIpaddr("10.0.0.7").build(), channel);
            assertEquals(1000L, resp.getReqTimems());
            assertEquals(1005L, resp.getSrvTimems());
            assertEquals(1, resp.getSrvsCount());
            // The address comes back unchanged from the request, 10.0.0.7.
            assertEquals("10.0.0.7", resp.getSrvs(0).getIpaddr());
        } finally {
            // Shutting down in finally frees the channel and server even when an assertion fails.
            channel.shutdownNow();
            server.shutdownNow();
        }
    }
}

package glbs.GetServersByUser;

import static org.junit.Assert.assertEquals;

import common.ftconn.ResSrv;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;
import org.junit.Test;

/** A unary call through the generated service binding and blocking stub, over an in-process channel. */
public class PPRpcGrpcTest {
    @Test
    public void blockingStubCallsTheBoundService() throws Exception {
        String name = InProcessServerBuilder.generateName();
        Server server = InProcessServerBuilder.forName(name).directExecutor()
                .addService(new PPRpcGrpc.PPRpcImplBase() {
                    @Override
                    public void pCall(Req request, StreamObserver<Resp> responseObserver) {
                        responseObserver.onNext(Resp.newBuilder()
                                .setReqTimems(request.getReqTimems())
                                .setSrvTimems(request.getReqTimems() + 5)
                                .addSrvs(ResSrv.newBuilder().setResSrv(2).setIpaddr(request.getRawIpaddr()))
                                .build());
                        responseObserver.onCompleted();
                    }
                }).build().start();
        ManagedChannel channel = InProcessChannelBuilder.forName(name).directExecutor().build();
        try {
            Resp resp = PPRpcGrpc.newBlockingStub(channel).pCall(
                    Req.newBuilder().setAccessKey("k").setReqTimems(1000L).setRawIpaddr("10.0.0.7").build());
            assertEquals(1000L, resp.getReqTimems());
            assertEquals(1005L, resp.getSrvTimems());
            assertEquals(1, resp.getSrvsCount());
            assertEquals("10.0.0.7", resp.getSrvs(0).getIpaddr());
            assertEquals("GetServersByUser.PPRpc/PCall", PPRpcGrpc.getPCallMethod().getFullMethodName());
        } finally {
            channel.shutdownNow();
            server.shutdownNow();
        }
    }
}

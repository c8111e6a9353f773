/*
 * Runs a blocking Thrift server on PORT. Its processor reads one Mootai record per call from the
 * binary protocol, which saves the content, and then passes the record's name and path to
 * CustomTransferService.addDefaultNotification. start() holds its thread until stop() is called
 * from another thread. server is volatile so that the other thread sees it, and stop() before the
 * server exists does nothing.
 */
package com.midadex;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TSimpleServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransportException;

/**
 * Serves Thrift on port 9090 for the Windows computer's sync program: each call reads one Mootai
 * record (Mootai.read saves its content) and shows the sync notification for it.
 */
public class MootaiServer {
	static final int PORT = 9090;
	final CustomTransferService service;
	volatile TServer server;

	public MootaiServer(CustomTransferService service) {
		this.service = service;
	}

	/** Blocks, serving one connection at a time, until stop() is called. */
	public void start() {
		TProcessor processor = new TProcessor() {
			// Nothing is written to out, so the peer gets no reply. Returning true lets
			// TSimpleServer keep reading records from the same connection.
			public boolean process(TProtocol in, TProtocol out) throws TException {
				Mootai mootai = new Mootai();
				mootai.read(in);
				service.addDefaultNotification(mootai.mootaiName, mootai.mootaiPath);
				return true;
			}
		};
		try {
			server = new TSimpleServer(new TServer.Args(new TServerSocket(PORT))
					.processor(processor).protocolFactory(new TBinaryProtocol.Factory()));
		} catch (TTransportException e) {
			// If the port can't be bound, server stays null and start() returns at once, so the
			// server never reports serving.
			e.printStackTrace();
			return;
		}
		server.serve();
	}

	public void stop() {
		if (server != null) server.stop();
	}
}

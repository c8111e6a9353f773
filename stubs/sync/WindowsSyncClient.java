package sync;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TSocket;

/**
 * Stand-in for the sync program on the user's Windows computer, which can't be had here. It sends
 * each given file as one Mootai record to host:9090 over Thrift's binary protocol: mootaiName the
 * playlist, mootaiPath the file's absolute path with '/' turned into '\', mootaiSize its length,
 * and mootaiContent as the chunks that Mootai.read expects (i32 count then the binary chunk,
 * repeated, then i32 0).
 *
 * Usage: WindowsSyncClient host playlist file...
 */
public class WindowsSyncClient {
	static final int PORT = 9090;
	static final int CHUNK_SIZE = 64 * 1024;

	public static void main(String[] args) throws Exception {
		send(args[0], args[1], Arrays.copyOfRange(args, 2, args.length));
	}

	public static void send(String host, String playlist, String... files)
			throws TException, IOException {
		TSocket socket = new TSocket(host, PORT);
		socket.open();
		try {
			TProtocol out = new TBinaryProtocol(socket);
			for (String file : files) {
				writeRecord(out, playlist, new File(file));
				socket.flush();
				System.out.println("sent " + file);
			}
		} finally {
			socket.close();
		}
	}

	public static void writeRecord(TProtocol out, String playlist, File file)
			throws TException, IOException {
		out.writeStructBegin(new TStruct("Mootai"));
		out.writeFieldBegin(new TField("mootaiName", TType.STRING, (short) 1));
		out.writeString(playlist);
		out.writeFieldEnd();
		out.writeFieldBegin(new TField("mootaiPath", TType.STRING, (short) 2));
		out.writeString(file.getAbsolutePath().replace('/', '\\'));
		out.writeFieldEnd();
		out.writeFieldBegin(new TField("mootaiSize", TType.I32, (short) 3));
		out.writeI32((int) file.length());
		out.writeFieldEnd();
		out.writeFieldBegin(new TField("mootaiContent", TType.STRING, (short) 4));
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] chunk = new byte[CHUNK_SIZE];
			int length;
			while ((length = in.read(chunk)) > 0) {
				out.writeI32(length);
				out.writeBinary(ByteBuffer.wrap(chunk, 0, length));
			}
		} finally {
			in.close();
		}
		out.writeI32(0);
		out.writeFieldEnd();
		out.writeFieldStop();
		out.writeStructEnd();
	}
}

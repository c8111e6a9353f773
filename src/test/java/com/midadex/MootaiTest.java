/*
 * Unit tests of the Mootai record. They cover how a Windows path maps under external storage's
 * iTunesForAndroid folder, how read consumes chunked content from a TBinaryProtocol and saves it,
 * and that a failed save surfaces as TException. They also check that Java serialization and the
 * generated Thrift helpers keep the record intact.
 */
package com.midadex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import sync.WindowsSyncClient;

@RunWith(RobolectricTestRunner.class)
public class MootaiTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File music;

	@Before
	public void freshStorage() throws Exception {
		File sdcard = tmp.newFolder("sdcard");
		// Each test gets a fresh folder as external storage, so files saved by one test can't
		// satisfy another test's reads.
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
		music = new File(sdcard, "iTunesForAndroid");
	}

	@Test
	public void pathRulesDropLeadingAndDotFolders() {
		Mootai mootai = new Mootai();
		// The asserted mappings: "\Album\song.mp3" becomes music/song.mp3, and
		// "C:\Artist\..\song.mp3" becomes music/Artist/song.mp3, the ".." being left out rather
		// than resolved.
		assertEquals(new File(music, "song.mp3").getPath(),
				mootai.getPathNameWithCreateDirectory("\\Album\\song.mp3"));
		assertEquals(new File(music, "Artist/song.mp3").getPath(),
				mootai.getPathNameWithCreateDirectory("C:\\Artist\\..\\song.mp3"));
	}

	@Test
	public void pathWithoutFoldersAndContentEndedByMinusTwoStillSave() throws Exception {
		// Two records share one buffer. The hand-built first one has no name, a path with no
		// folder, and content whose chunk list ends with -2 and a string instead of 0. For the
		// second read to parse the second record, the first read must consume that trailing string
		// and the field stop.
		TMemoryBuffer buffer = new TMemoryBuffer(256);
		TProtocol protocol = new TBinaryProtocol(buffer);
		protocol.writeStructBegin(new TStruct("Mootai"));
		protocol.writeFieldBegin(new TField("mootaiPath", TType.STRING, (short) 2));
		protocol.writeString("first.mp3");
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(new TField("mootaiContent", TType.STRING, (short) 4));
		// One chunk is an i32 byte count followed by that many bytes as binary, here 3 then {1, 2,
		// 3}.
		protocol.writeI32(3);
		protocol.writeBinary(ByteBuffer.wrap(new byte[] { 1, 2, 3 }));
		protocol.writeI32(-2);
		protocol.writeString("cancelled");
		protocol.writeFieldEnd();
		protocol.writeFieldStop();
		protocol.writeStructEnd();
		File second = tmp.newFile("second.mp3");
		WindowsSyncClient.writeRecord(protocol, "List", second);

		new Mootai().read(protocol);
		Mootai next = new Mootai();
		next.read(protocol);
		assertArrayEquals(new byte[] { 1, 2, 3 },
				Files.readAllBytes(new File(music, "first.mp3").toPath()));
		assertEquals("List", next.mootaiName);
		assertEquals(second.getAbsolutePath().replace('/', '\\'), next.mootaiPath);
	}

	@Test(expected = TException.class)
	public void contentThatCannotBeSavedFailsTheRead() throws Exception {
		File song = tmp.newFile("song.mp3");
		String path = song.getAbsolutePath().replace('/', '\\');
		// A directory is made at the very path the content would be saved to, so writing the file
		// must fail and read must throw TException.
		new File(new Mootai().getPathNameWithCreateDirectory(path)).mkdirs();
		TProtocol protocol = new TBinaryProtocol(new TMemoryBuffer(256));
		WindowsSyncClient.writeRecord(protocol, "List", song);

		new Mootai().read(protocol);
	}

	@Test
	public void serializedContentIsSavedAsReceivedContentIs() throws Exception {
		// Deserializing must save the content just as a read from the socket does:
		// "C:\Artist\Album\a.mp3" lands at music/Artist/Album/a.mp3, with the drive dropped.
		Mootai copy = serializedCopy(new Mootai("List", "C:\\Artist\\Album\\a.mp3", 3, ByteBuffer
				.wrap(new byte[] { 1, 2, 3 })));

		assertEquals("C:\\Artist\\Album\\a.mp3", copy.mootaiPath);
		assertArrayEquals(new byte[] { 1, 2, 3 },
				Files.readAllBytes(new File(music, "Artist/Album/a.mp3").toPath()));
	}

	@Test
	public void recordCopiesComparesLooksUpAndSerializes() throws Exception {
		// Null content with size 42 must survive deepCopy and a serialization round trip
		// unchanged. An empty record must sort before a filled one, and thrift id 5 matches no
		// field, so the throwing lookup must raise IllegalArgumentException.
		Mootai mootai = new Mootai("List", "C:\\a.mp3", 42, null);
		assertEquals(mootai, mootai.deepCopy());
		assertTrue(new Mootai().compareTo(mootai) < 0);
		assertEquals(Mootai._Fields.MOOTAI_PATH, Mootai._Fields.findByName("mootaiPath"));
		try {
			Mootai._Fields.findByThriftIdOrThrow(5);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		assertEquals(mootai, serializedCopy(mootai));
	}

	/** Writes the record with Java serialization and reads it back. */
	Mootai serializedCopy(Mootai mootai) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(mootai);
		out.close();
		// Any saving of content checked by the tests happens inside this readObject call, as the
		// record is rebuilt.
		return (Mootai) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))
				.readObject();
	}
}

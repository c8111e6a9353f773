/*
 * Holds one file record (name, path, size, content) that moves through a Thrift protocol, and on
 * reading writes the content straight to a file on external storage instead of keeping it in
 * memory. The read method walks fields by id. When field 4 arrives, it builds a local path from
 * the already-read mootaiPath through getPathNameWithCreateDirectory, which splits the
 * backslash-separated path into artist, album and file parts, cleans each part and creates the
 * folders. The write method sends content as counted chunks ended by 0, the form that read
 * expects. Java serialization goes through the compact protocol via writeObject and readObject.
 */
package com.midadex;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;

public class Mootai implements TBase<Mootai, Mootai._Fields>, Serializable, Cloneable {
	private static final TStruct STRUCT_DESC = new TStruct("Mootai");
	/**
	 * The ids in these descriptors must match the case numbers in read and the ids in _Fields; a
	 * field whose id has no case there is skipped on read as unknown.
	 */
	private static final TField MOOTAI_NAME_FIELD_DESC = new TField(
			"mootaiName", TType.STRING, (short) 1);
	private static final TField MOOTAI_PATH_FIELD_DESC = new TField(
			"mootaiPath", TType.STRING, (short) 2);
	private static final TField MOOTAI_SIZE_FIELD_DESC = new TField(
			"mootaiSize", TType.I32, (short) 3);
	private static final TField MOOTAI_CONTENT_FIELD_DESC = new TField(
			"mootaiContent", TType.STRING, (short) 4);

	public String mootaiName;
	public String mootaiPath;
	public int mootaiSize;
	public ByteBuffer mootaiContent;

	/**
	 * Maps between wire ids, field names and constants. An unknown id such as 5 gives null from
	 * findByThriftId, and findByThriftIdOrThrow turns that null into an IllegalArgumentException.
	 */
	public enum _Fields implements TFieldIdEnum {
		MOOTAI_NAME((short) 1, "mootaiName"), MOOTAI_PATH((short) 2,
				"mootaiPath"), MOOTAI_SIZE((short) 3, "mootaiSize"), MOOTAI_CONTENT(
				(short) 4, "mootaiContent");

		private static final Map<String, _Fields> byName;
		private final short _thriftId;
		private final String _fieldName;

		public static _Fields findByThriftId(int fieldId) {
			switch (fieldId) {
			case 1:
				return MOOTAI_NAME;
			case 2:
				return MOOTAI_PATH;
			case 3:
				return MOOTAI_SIZE;
			case 4:
				return MOOTAI_CONTENT;
			default:
				return null;
			}
		}

		public static _Fields findByThriftIdOrThrow(int fieldId) {
			_Fields fields = findByThriftId(fieldId);
			if (fields == null)
				throw new IllegalArgumentException("Field " + fieldId
						+ " doesn't exist!");
			return fields;
		}

		public static _Fields findByName(String name) {
			return byName.get(name);
		}

		private _Fields(short thriftId, String fieldName) {
			_thriftId = thriftId;
			_fieldName = fieldName;
		}

		public short getThriftFieldId() {
			return _thriftId;
		}

		public String getFieldName() {
			return _fieldName;
		}

		static {
			// Filled once at class load from every constant, so findByName returns null only for a
			// name that no constant carries.
			byName = new HashMap<String, _Fields>();
			for (_Fields field : EnumSet.allOf(_Fields.class))
				byName.put(field.getFieldName(), field);
		}
	}

	/**
	 * Registered globally below, so Thrift reflection can find the field types.
	 */
	public static final Map<_Fields, FieldMetaData> metaDataMap;
	/**
	 * Bit index in __isset_bit_vector that records whether mootaiSize was set.
	 */
	private static final int __MOOTAISIZE_ISSET_ID = 0;
	/**
	 * Only mootaiSize needs a bit, because a primitive int cannot be null. The other fields count
	 * as set when non-null.
	 */
	private BitSet __isset_bit_vector = new BitSet(1);

	static {
		Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(
				_Fields.class);

		tmpMap.put(_Fields.MOOTAI_NAME, new FieldMetaData("mootaiName",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));

		tmpMap.put(_Fields.MOOTAI_PATH, new FieldMetaData("mootaiPath",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));

		tmpMap.put(_Fields.MOOTAI_SIZE, new FieldMetaData("mootaiSize",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));

		// The true flag marks this STRING as binary, so content is handled as raw bytes rather
		// than text.
		tmpMap.put(_Fields.MOOTAI_CONTENT, new FieldMetaData("mootaiContent",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING, true)));

		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(Mootai.class, metaDataMap);
	}

	public Mootai() {
	}

	/**
	 * Copies the isset bits first, so a size that was never set stays unset in the copy. Strings
	 * are shared as they are; content goes through TBaseHelper.copyBinary rather than sharing the
	 * reference.
	 */
	public Mootai(Mootai other) {
		__isset_bit_vector.clear();
		__isset_bit_vector.or(other.__isset_bit_vector);
		if (other.isSetMootaiName()) {
			this.mootaiName = other.mootaiName;
		}

		if (other.isSetMootaiPath()) {
			this.mootaiPath = other.mootaiPath;
		}
		// Copied even when unset; the bit copied above decides whether it counts.
		this.mootaiSize = other.mootaiSize;

		if (other.isSetMootaiContent()) {
			this.mootaiContent = TBaseHelper.copyBinary(other.mootaiContent);
		}
	}

	/**
	 * Size is marked set even when it is 0. A null name, path or content stays unset, because for
	 * those fields being set simply means being non-null.
	 */
	public Mootai(String mootaiName, String mootaiPath, int mootaiSize,
			ByteBuffer mootaiContent) {
		this();
		this.mootaiName = mootaiName;

		this.mootaiPath = mootaiPath;
		this.mootaiSize = mootaiSize;
		setMootaiSizeIsSet(true);
		this.mootaiContent = mootaiContent;
	}

	public Mootai deepCopy() {
		return new Mootai(this);
	}

	/**
	 * Resets size to 0 and clears its bit, so isSetMootaiSize is false afterwards.
	 */
	public void clear() {
		this.mootaiName = null;

		this.mootaiPath = null;

		setMootaiSizeIsSet(false);
		this.mootaiSize = 0;

		this.mootaiContent = null;
	}

	public String getMootaiName() {
		return this.mootaiName;
	}

	public Mootai setMootaiName(String mootaiName) {
		this.mootaiName = mootaiName;
		return this;
	}

	public void unsetMootaiName() {
		this.mootaiName = null;
	}

	public boolean isSetMootaiName() {
		return this.mootaiName != null;
	}

	/**
	 * Passing true does nothing here: only assigning a non-null name can mark this field set.
	 */
	public void setMootaiNameIsSet(boolean value) {
		if (!value)
			this.mootaiName = null;
	}

	public String getMootaiPath() {
		return this.mootaiPath;
	}

	public Mootai setMootaiPath(String mootaiPath) {
		this.mootaiPath = mootaiPath;
		return this;
	}

	public void unsetMootaiPath() {
		this.mootaiPath = null;
	}

	public boolean isSetMootaiPath() {
		return this.mootaiPath != null;
	}

	public void setMootaiPathIsSet(boolean value) {
		if (!value)
			this.mootaiPath = null;
	}

	public int getMootaiSize() {
		return this.mootaiSize;
	}

	public Mootai setMootaiSize(int mootaiSize) {
		this.mootaiSize = mootaiSize;
		setMootaiSizeIsSet(true);
		return this;
	}

	/**
	 * Clears only the bit; the int keeps its old value, which getMootaiSize still returns.
	 */
	public void unsetMootaiSize() {
		this.__isset_bit_vector.clear(__MOOTAISIZE_ISSET_ID);
	}

	public boolean isSetMootaiSize() {
		return this.__isset_bit_vector.get(__MOOTAISIZE_ISSET_ID);
	}

	public void setMootaiSizeIsSet(boolean value) {
		this.__isset_bit_vector.set(__MOOTAISIZE_ISSET_ID, value);
	}

	/**
	 * TBaseHelper.rightSize yields a buffer whose backing array holds just the remaining bytes, so
	 * array() returns exactly the content. Because the result is stored back, this getter changes
	 * the field.
	 */
	public byte[] getMootaiContent() {
		setMootaiContent(TBaseHelper.rightSize(this.mootaiContent));
		return this.mootaiContent == null ? null : this.mootaiContent.array();
	}

	public ByteBuffer bufferForMootaiContent() {
		return this.mootaiContent;
	}

	/**
	 * A null array clears the content; otherwise ByteBuffer.wrap shares the caller's array rather
	 * than copying it.
	 */
	public Mootai setMootaiContent(byte[] mootaiContent) {
		setMootaiContent(mootaiContent == null ? null : ByteBuffer
				.wrap(mootaiContent));
		return this;
	}

	public Mootai setMootaiContent(ByteBuffer mootaiContent) {
		this.mootaiContent = mootaiContent;
		return this;
	}

	public void unsetMootaiContent() {
		this.mootaiContent = null;
	}

	public boolean isSetMootaiContent() {
		return this.mootaiContent != null;
	}

	public void setMootaiContentIsSet(boolean value) {
		if (!value)
			this.mootaiContent = null;
	}

	/**
	 * A null value unsets the field; any other value is cast. MOOTAI_SIZE needs an Integer and
	 * MOOTAI_CONTENT a ByteBuffer rather than a byte[], or the cast throws ClassCastException.
	 */
	public void setFieldValue(_Fields field, Object value) {
		switch (field) {
		case MOOTAI_NAME:
			if (value == null)
				unsetMootaiName();
			else
				setMootaiName((String) value);
			break;

		case MOOTAI_PATH:
			if (value == null)
				unsetMootaiPath();
			else
				setMootaiPath((String) value);
			break;

		case MOOTAI_SIZE:
			if (value == null)
				unsetMootaiSize();
			else
				setMootaiSize(((Integer) value).intValue());
			break;

		case MOOTAI_CONTENT:
			if (value == null)
				unsetMootaiContent();
			else
				setMootaiContent((ByteBuffer) value);
			break;
		}
	}

	/**
	 * Content comes back as byte[] via getMootaiContent, so it is right-sized as a side effect.
	 * Size is boxed even when unset. A null field throws NullPointerException at the switch,
	 * unlike isSet, which checks for null first.
	 */
	public Object getFieldValue(_Fields field) {
		switch (field) {
		case MOOTAI_NAME:
			return getMootaiName();

		case MOOTAI_PATH:
			return getMootaiPath();

		case MOOTAI_SIZE:
			return Integer.valueOf(getMootaiSize());

		case MOOTAI_CONTENT:
			return getMootaiContent();
		}
		throw new IllegalStateException();
	}

	public boolean isSet(_Fields field) {
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
		case MOOTAI_NAME:
			return isSetMootaiName();
		case MOOTAI_PATH:
			return isSetMootaiPath();
		case MOOTAI_SIZE:
			return isSetMootaiSize();
		case MOOTAI_CONTENT:
			return isSetMootaiContent();
		}
		throw new IllegalStateException();
	}

	public boolean equals(Object that) {
		if (that == null) {
			return false;
		}
		if (that instanceof Mootai) {
			return equals((Mootai) that);
		}
		return false;
	}

	/**
	 * Per field, both absent counts as equal, and present on only one side counts as unequal. Size
	 * is taken as always present, so its values are compared even when neither bit is set. Content
	 * uses ByteBuffer.equals, which compares only the remaining bytes.
	 */
	public boolean equals(Mootai that) {
		if (that == null) {
			return false;
		}

		boolean this_present_mootaiName = isSetMootaiName();
		boolean that_present_mootaiName = that.isSetMootaiName();
		if (((this_present_mootaiName) || (that_present_mootaiName))
				&& ((!this_present_mootaiName) || (!that_present_mootaiName) || (!this.mootaiName
						.equals(that.mootaiName)))) {
			return false;
		}

		boolean this_present_mootaiPath = isSetMootaiPath();
		boolean that_present_mootaiPath = that.isSetMootaiPath();
		if (((this_present_mootaiPath) || (that_present_mootaiPath))
				&& ((!this_present_mootaiPath) || (!that_present_mootaiPath) || (!this.mootaiPath
						.equals(that.mootaiPath)))) {
			return false;
		}

		boolean this_present_mootaiSize = true;
		boolean that_present_mootaiSize = true;
		if (((this_present_mootaiSize) || (that_present_mootaiSize))
				&& ((!this_present_mootaiSize) || (!that_present_mootaiSize) || (this.mootaiSize != that.mootaiSize))) {
			return false;
		}

		boolean this_present_mootaiContent = isSetMootaiContent();
		boolean that_present_mootaiContent = that.isSetMootaiContent();
		if (((this_present_mootaiContent) || (that_present_mootaiContent))
				&& ((!this_present_mootaiContent)
						|| (!that_present_mootaiContent) || (!this.mootaiContent
						.equals(that.mootaiContent)))) {
			return false;
		}

		return true;
	}

	public int hashCode() {
		return 0;
	}

	/**
	 * Compares fields in id order; the first difference decides. For each field, unset sorts
	 * before set because false compares below true. Example: equal names, this path unset and the
	 * other's path set gives a negative result before path values are looked at.
	 */
	public int compareTo(Mootai other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		lastComparison = Boolean.valueOf(isSetMootaiName()).compareTo(
				Boolean.valueOf(other.isSetMootaiName()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMootaiName()) {
			lastComparison = TBaseHelper.compareTo(this.mootaiName,
					other.mootaiName);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetMootaiPath()).compareTo(
				Boolean.valueOf(other.isSetMootaiPath()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMootaiPath()) {
			lastComparison = TBaseHelper.compareTo(this.mootaiPath,
					other.mootaiPath);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetMootaiSize()).compareTo(
				Boolean.valueOf(other.isSetMootaiSize()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMootaiSize()) {
			lastComparison = TBaseHelper.compareTo(this.mootaiSize,
					other.mootaiSize);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetMootaiContent()).compareTo(
				Boolean.valueOf(other.isSetMootaiContent()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMootaiContent()) {
			lastComparison = TBaseHelper.compareTo(this.mootaiContent,
					other.mootaiContent);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	public _Fields fieldForId(int fieldId) {
		return _Fields.findByThriftId(fieldId);
	}

	/**
	 * Loops until a STOP field. Unknown ids, or known ids with an unexpected type, are skipped, so
	 * extra fields do not fail the read. Content is streamed to disk and never stored in
	 * mootaiContent, which keeps its prior value.
	 */
	public void read(TProtocol iprot) throws TException {
		TField field;
		iprot.readStructBegin();
		while (true) {
			field = iprot.readFieldBegin();
			if (field.type == TType.STOP) {
				break;
			}
			switch (field.id) {
			case 1:
				if (field.type == TType.STRING) {
					this.mootaiName = iprot.readString();

				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 2:
				if (field.type == TType.STRING) {
					this.mootaiPath = iprot.readString();

				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 3:
				if (field.type == TType.I32) {
					this.mootaiSize = iprot.readI32();
					setMootaiSizeIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}

				break;
			case 4:
				if (field.type == TType.STRING) {

					// Content arrives as length-prefixed chunks written straight to a file;
					// a non-positive length ends the stream (-2 is followed by a trailing string).
					try {
						// The output file name comes from mootaiPath, so field 2 must already have
						// been read when field 4 arrives. Otherwise the path is null here, the file
						// can't be opened and the read fails.
						FileOutputStream mootaiStream = new FileOutputStream(
								getPathNameWithCreateDirectory(mootaiPath));
						FileChannel mootaiChannel = mootaiStream.getChannel();
						try {
							int length = 0;
							// Each positive count precedes one binary chunk, and readBinary reads
							// that chunk by its own length. Example: write sends 5, a 5-byte
							// binary and then 0, so this loop writes 5 bytes and exits with length
							// 0.
							while ((length = iprot.readI32()) > 0) {
								ByteBuffer buf = iprot.readBinary();
								mootaiChannel.write(buf);
							}
							System.out.print(length);
							if (length == -2) {
								iprot.readString();
							}
						} finally {
							// Runs even when a chunk read fails, so the file handles are closed
							// before the IOException is rethrown below as a TException.
							mootaiChannel.close();
							mootaiStream.close();
						}
					} catch (IOException e) {
						throw new TException(e);
					}
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}

				break;

			default:
				TProtocolUtil.skip(iprot, field.type);
			}
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();

		// The validate method has no checks, so this call never rejects a read.
		validate();
	}

	/**
	 * Example: "C:\Music\Artist\Album\song(1).mp3" gives fileName "song-1-.mp3", album "Album" and
	 * artist "Artist", so the result is the base folder, then Artist, then Album, then
	 * song-1-.mp3. Only the last three backslash parts are used; any earlier parts are dropped.
	 */
	public String getPathNameWithCreateDirectory(String mootaiPath) {

		String albumName = "";
		String artistName = "";
		String fileName = "";
		// A path with no backslash keeps the whole string, cleaned, as fileName; the second
		// substring then throws, so the file lands directly in the base folder. A null path throws
		// at the first call, leaving fileName empty.
		try {
			fileName = mootaiPath
					.substring(mootaiPath.lastIndexOf('\\') + 1);
			fileName = validFileName(fileName);
			mootaiPath = mootaiPath.substring(0,
					mootaiPath.lastIndexOf('\\'));

			// The test is > 0, not >= 0, so a part with nothing before its backslash, as in
			// "\Album", is not taken as a folder. Example: "x\Album\song" sets album "Album" and
			// no artist.
			if (mootaiPath.lastIndexOf('\\') > 0) {
				albumName = validDirName(mootaiPath.substring(mootaiPath
						.lastIndexOf('\\') + 1));
				mootaiPath = mootaiPath.substring(0,
						mootaiPath.lastIndexOf('\\'));

			}

			if (mootaiPath.lastIndexOf('\\') > 0) {
				artistName = validDirName(mootaiPath.substring(mootaiPath
						.lastIndexOf('\\') + 1));
				mootaiPath = mootaiPath.substring(0,
						mootaiPath.lastIndexOf('\\'));

			}
		} catch (Exception e) {
			albumName = "";
			artistName = "";
		}
		// Folders are created base first, then artist, then album, so each level sits inside the
		// one before. An album without an artist goes directly under the base folder.
		File sdcard = Environment.getExternalStorageDirectory();
		String localDirPath = sdcard.getAbsolutePath() + File.separator
				+ "iTunesForAndroid";
		Mootai.createDirIfNotExists(localDirPath);

		if (artistName.length() > 0) {
			Mootai.createDirIfNotExists(localDirPath + File.separator + artistName);
			localDirPath = localDirPath + File.separator + artistName;

		}
		if (albumName.length() > 0) {
			Mootai.createDirIfNotExists(localDirPath + File.separator + albumName);
			localDirPath = localDirPath + File.separator + albumName;

		}

		return localDirPath + File.separator + fileName;

	}

	/**
	 * Returns true when something already exists at the path or mkdirs succeeds, and false only
	 * when mkdirs fails. An existing plain file at the path also returns true.
	 */
	public static boolean createDirIfNotExists(String path) {
		boolean ret = true;

		File file = new File(path);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Replaces each listed character with '-'; all other characters pass through. Example:
	 * "a/b?.mp3" becomes "a-b-.mp3".
	 */
	public String validFileName(String mootaiFileName) {
		return mootaiFileName.replace('(', '-')
				.replace(')', '-')
				.replace('"', '-')
				.replace('/', '-')
				.replace('\\', '-')
				.replace('*', '-')
				.replace('?', '-')
				.replace('<', '-')
				.replace('>', '-')
				.replace('|', '-');

	}

	/**
	 * A name that is "." or ".." after cleaning becomes "", which makes the caller leave out that
	 * folder level.
	 */
	private String validDirName(String mootaiDirName) {
		String dirName = validFileName(mootaiDirName);
		if (dirName.equals(".") || dirName.equals("..")) {
			return "";
		}
		return dirName;
	}

	/**
	 * Name and path are written only when non-null, and size is always written, even when unset.
	 * The path goes out before the content, which read needs because it opens the output file from
	 * mootaiPath when field 4 arrives.
	 */
	public void write(TProtocol oprot) throws TException {
		validate();

		oprot.writeStructBegin(STRUCT_DESC);
		if (this.mootaiName != null) {
			oprot.writeFieldBegin(MOOTAI_NAME_FIELD_DESC);
			oprot.writeString(this.mootaiName);
			oprot.writeFieldEnd();
		}
		if (this.mootaiPath != null) {
			oprot.writeFieldBegin(MOOTAI_PATH_FIELD_DESC);
			oprot.writeString(this.mootaiPath);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldBegin(MOOTAI_SIZE_FIELD_DESC);
		oprot.writeI32(this.mootaiSize);
		oprot.writeFieldEnd();
		if (this.mootaiContent != null) {
			oprot.writeFieldBegin(MOOTAI_CONTENT_FIELD_DESC);
			// In the chunks that read expects: a count and the content, then 0 to end it.
			if (this.mootaiContent.hasRemaining()) {
				// An empty buffer skips this chunk, so only the ending 0 is sent. Example: 5
				// remaining bytes go out as I32 5, a 5-byte binary, then I32 0.
				oprot.writeI32(this.mootaiContent.remaining());
				oprot.writeBinary(this.mootaiContent);
			}
			oprot.writeI32(0);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	/**
	 * Size is printed even when unset, and content is rendered through TBaseHelper.toString
	 * instead of being printed raw.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder("Mootai(");
		boolean first = true;

		sb.append("mootaiName:");
		if (this.mootaiName == null) {
			sb.append("null");
		} else {
			sb.append(this.mootaiName);
		}
		first = false;
		if (!first) {
			sb.append(", ");
		}
		sb.append("mootaiPath:");
		if (this.mootaiPath == null) {
			sb.append("null");
		} else {
			sb.append(this.mootaiPath);
		}
		first = false;
		if (!first) {
			sb.append(", ");
		}
		sb.append("mootaiSize:");
		sb.append(this.mootaiSize);
		first = false;
		if (!first) {
			sb.append(", ");
		}
		sb.append("mootaiContent:");
		if (this.mootaiContent == null) {
			sb.append("null");
		} else {
			TBaseHelper.toString(this.mootaiContent, sb);
		}
		sb.append(")");
		return sb.toString();
	}

	public void validate() throws TException {
	}

	/**
	 * Replaces default field serialization with the compact-protocol form of write; any TException
	 * becomes a plain IOException.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new IOException();
		}
	}

	/**
	 * The bit vector is recreated here because deserialization does not run field initializers,
	 * which would leave it null when read sets the size. Reading also writes the content file to
	 * disk as a side effect.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		try {
			this.__isset_bit_vector = new BitSet(1);
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException();
		}
	}
}

package net.sf.lannonix.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import net.sf.lannonix.data.ChrRecord;
import net.sf.lannonix.data.EveRecordManager;
import net.sf.lannonix.data.ImgRecord;

/**
 * Character portraits. A portrait is downloaded once and then kept as an ImgRecord.
 */
public final class ChrImageUtil {

	/**
	 * Root of the image service. The system property "eve.img.url" replaces it when set.
	 */
	private static final String IMG_URL_ROOT = "http://img.eve.is";

	private ChrImageUtil() {
	}

	/**
	 * Never returns null: without a portrait the image is blank.
	 * @param record the character
	 * @param size width and height of the image
	 * @return the portrait scaled to size x size
	 */
	public static Image getImage(ChrRecord record, int size) {
		try {
			ImgRecord imgRec = EveRecordManager.getInstance().getImgRecord(record);
			boolean downloaded = imgRec == null;
			if (downloaded) {
				imgRec = download(record);
			}
			byte[] data = imgRec.getImgData();
			Image img = Image.createImage(data, 0, data.length);
			// Stored only once it decodes, so a bad answer is not kept.
			if (downloaded) {
				EveRecordManager.getInstance().store(imgRec);
			}
			return scale(img, size);
		} catch (Exception x) {
			return Image.createImage(size, size);
		}
	}

	/**
	 * Anything but a 200 answer throws an IOException.
	 */
	private static ImgRecord download(ChrRecord record) throws IOException {
		String root = System.getProperty("eve.img.url");
		if (root == null) {
			root = IMG_URL_ROOT;
		}
		HttpConnection conn = (HttpConnection) Connector.open(root + "/serv.asp?s=64&c="
				+ record.getId());
		try {
			conn.setRequestMethod(HttpConnection.GET);
			if (conn.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			InputStream is = conn.openInputStream();
			try {
				byte[] buf = new byte[1024];
				int len;
				while ((len = is.read(buf)) != -1) {
					bos.write(buf, 0, len);
				}
			} finally {
				is.close();
			}
			String type = conn.getType();
			ImgRecord imgRec = new ImgRecord();
			imgRec.setChrId(record.getId());
			imgRec.setImgType(type != null && type.indexOf("png") >= 0 ? ImgRecord.PNG
					: ImgRecord.JPG);
			imgRec.setImgData(bos.toByteArray());
			return imgRec;
		} finally {
			conn.close();
		}
	}

	/**
	 * Nearest pixel scaling; transparency is kept.
	 */
	private static Image scale(Image src, int size) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] srcRgb = new int[w * h];
		src.getRGB(srcRgb, 0, w, 0, 0, w, h);
		int[] rgb = new int[size * size];
		for (int y = 0; y < size; y++) {
			int row = (y * h / size) * w;
			for (int x = 0; x < size; x++) {
				rgb[y * size + x] = srcRgb[row + x * w / size];
			}
		}
		return Image.createRGBImage(rgb, size, size, true);
	}
}

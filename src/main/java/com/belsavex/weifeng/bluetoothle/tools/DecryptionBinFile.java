/*
 * Encrypts and decrypts text with DES in CBC mode with PKCS5 padding, carrying the ciphertext as
 * Base64, and reads a named text file from the public Downloads directory. The constructor derives
 * the key and IV once; encode and decode each build a fresh Cipher from them. getkey chains the
 * steps for incoming text: Base64 decode and DES decrypt, hex text to bytes, bytes to unsigned
 * ints, then processBinFile.
 */
package com.belsavex.weifeng.bluetoothle.tools;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.os.Environment;

import com.belsavex.weifeng.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DecryptionBinFile {
	private final byte[] DESkey;//设置密钥
	private final byte[] DESIV;// 设置向量
	private AlgorithmParameterSpec iv = null;// 加密算法的参数接口，IvParameterSpec是它的一个实现
	private Key key = null;
	private static final String TAG = "CryptoTools";
	private static final String byKey = "msaua";
	private static final String byIV = "msaup";
	public static byte addr;
	public static int len;
	public  static int sendTimes=0;
	public byte[] data;
	public DecryptionBinFile() throws Exception {
		// Key and IV come from the UTF-8 bytes of the two constant strings, so every instance uses
		// the same key and IV.
		this.DESkey = byKey.getBytes("UTF-8");// 设置密钥
		this.DESIV = byIV.getBytes("UTF-8");// 设置向量
		DESKeySpec keySpec = new DESKeySpec(DESkey);// 设置密钥参数
		iv = new IvParameterSpec(DESIV);// 设置向量
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");// 获得密钥工厂
		key = keyFactory.generateSecret(keySpec);// 得到密钥对象
	}

	public String encode(String data) throws Exception {
		Cipher enCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		enCipher.init(Cipher.ENCRYPT_MODE, key, iv);
		byte[] pasByte = enCipher.doFinal(data.getBytes("utf-8"));
		BASE64Encoder base64Encoder = new BASE64Encoder();
		return base64Encoder.encode(pasByte);
	}

	public String decode(String data) throws Exception {
		Cipher deCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		deCipher.init(Cipher.DECRYPT_MODE, key, iv);
		BASE64Decoder base64Decoder = new BASE64Decoder();
		byte[] pasByte = deCipher.doFinal(base64Decoder.decodeBuffer(data));
		return new String(pasByte, "UTF-8");
	}
	public void getkey(String str){
		
		String  secretKey = str;
    	DecryptionBinFile cryptoTools;
		byte[] intBuffer=null;
		int[] intBuffer1;
		
		
	       
	       
				try {
					
					// A fresh instance is built here rather than using this one. Any exception
					// from construction or decryption, including one from a null input, is printed
					// and swallowed, and processBinFile is then not called.
					cryptoTools = new DecryptionBinFile();
					

					
					// 取得要加密與解密資料
					String plainText = secretKey;
					
		           

					//解密处理
					String decode_plainText = cryptoTools.decode(plainText);	
					LogUtils.e(TAG, "解密后"+decode_plainText.length());
					intBuffer = toStringHex(decode_plainText);
					
					intBuffer1 = new int[intBuffer.length];
					for (int i=0; i<intBuffer.length; i++) {
						
						intBuffer1[i] = getUnsignedByte(intBuffer[i]);		//将byte转为无符整型
					}
					processBinFile(intBuffer1);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
		
	}

	public int getUnsignedByte(byte data){  //将byte类型的值转换为无符号int值，而不会改变二进制值
		// Turns a signed byte into 0 to 255; for example (byte)0xA0, which is -96, becomes 160.
		return data&0xFF;
	}
	//处理bin文件
	public void processBinFile(int[] array){

	}
	
	public byte[] toStringHex(String s) {
		
		// Each two characters give one byte, so an odd trailing character is dropped; "1Fa0"
		// yields 0x1F and 0xA0. A pair that fails to parse is logged and left as 0, and the loop
		// goes on.
		byte[] baKeyword = new byte[s.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) {
			try {
				baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(i * 2,
						i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return baKeyword;
	}

	public static String getFileContentString(String filename) {
		try {
			// Looks up the file by exact name in the Downloads listing and reads the first match.
			// A missing directory, no match or any error gives an empty string.
			File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			if (file.exists()) {
				File files[] = file.listFiles();
				if (files != null && files.length > 0) {
					for (File f : files) {
						if (f.getName().equals(filename)) {
							FileInputStream is = new FileInputStream(f);
							BufferedReader reader = new BufferedReader(new InputStreamReader(is));
							try {
							String line = null;
							StringBuffer sb = new StringBuffer();
							// readLine drops line terminators, so the lines are joined with
							// nothing between them; the reader uses the platform default charset.
							while ((line = reader.readLine()) != null) {
								sb.append(line);
							}
							return sb.toString();
							} finally {
								reader.close();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
}

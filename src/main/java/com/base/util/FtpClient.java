/*
 * Keeps one FTP connection for the whole process, opened in a static initializer with address,
 * port and credentials from CoreConstants, and set to binary, passive transfers. The public
 * transfer methods are static and synchronized on the class, so their command sequences on the
 * shared client never interleave. A directory change made by pushFile stays in effect for later
 * relative paths. If the initial connection throws, the class fails to initialize.
 */
package com.base.util;

import com.base.CoreConstants;
import com.base.exception.SystemException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

public class FtpClient {

	private static final Logger LOGGER = Logger.getLogger(FtpClient.class);

	private static FTPClient ftpClient;

	static {
		init();
	}

	private static FTPClient ftpConnect(String address, int port, String userName, String password) {

		FTPClient ftpClient = null;

		try {
			ftpClient = new FTPClient();
			// The control encoding is set before connecting so that non-ASCII paths are sent as
			// UTF-8.
			ftpClient.setControlEncoding("utf-8");
			ftpClient.connect(address, port);
			ftpClient.login(userName, password);

			int reply = ftpClient.getReplyCode();
			// A refused login is logged and the connection is closed, but the client is still
			// returned.
			if (!FTPReply.isPositiveCompletion(reply)) {
				LOGGER.error("====================");
				LOGGER.error("ftp connect fail:" + ftpClient.getReplyString());
				LOGGER.error("====================");
				ftpClient.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new SystemException(e);
		}
		return ftpClient;
	}

	private static void init() {

		try {

			// 地址、端口、用户名、密码取自配置
			ftpClient = ftpConnect(CoreConstants.FTP_ADDRESS, Integer.valueOf(CoreConstants.FTP_PORT),
					CoreConstants.FTP_USERNAME, CoreConstants.FTP_PASSWORD);
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
			ftpClient.enterLocalPassiveMode();

		} catch (Exception e) {
			throw new SystemException("FTP客户端出错！", e);
		}
	}

	/**
	 * 
	 * @param file
	 *            :上传FTP服务器文件
	 * @param path
	 *            ：FTP服务器目录
	 * @param fileName
	 *            ：上传后的文件名称
	 */
	public static synchronized boolean pushFile(File file, String path, String fileName) {
		// A null or missing local file returns false without contacting the server.
		boolean result = false;
		InputStream is = null;
		if (file != null && file.exists()) {
			try {
				is = new FileInputStream(file);
				// When the directory cannot be entered, it is created and then entered again; the
				// new working directory persists on the shared client.
				boolean isPath = ftpClient.changeWorkingDirectory(path);

				if (!isPath) {
					ftpClient.makeDirectory(path);
					ftpClient.changeWorkingDirectory(path);
				}

				ftpClient.setBufferSize(1024);
				// false 上传不成功 true 成功
				result = ftpClient.storeFile(fileName, is);
			} catch (IOException e) {
				e.printStackTrace();
				throw new SystemException("FTP客户端出错！", e);
			} finally {
				try {

					if (is != null) {
						is.close();
					}

				} catch (Exception e) {
				}
			}
		}

		return result;
	}

	/**
	 * 
	 * @param ftpPath
	 *            从FTP服务器上下载的文件路径
	 * @param outPath
	 *            下载到服务器本地的文件路径
	 */
	public static synchronized boolean getFile(String ftpPath, String outPath) {
		boolean result = false;
		FileOutputStream fos = null;
		try {
			ftpClient.setBufferSize(1024);

			fos = new FileOutputStream(outPath);
			result = ftpClient.retrieveFile(ftpPath, fos);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SystemException("FTP客户端出错！", e);
		} finally {
			try {

				if (fos != null) {
					fos.close();
				}

			} catch (Exception e) {
			}
		}
		// When retrieveFile reports failure, the local file that the output stream already created
		// is deleted.
		if (!result) {
			new File(outPath).delete();
		}

		return result;
	}

	/**
	 * 读取FTP 文件的内容
	 * 
	 * @param ftpPath
	 * @param filePath
	 * @return
	 */
	public static synchronized byte[] readFile(String ftpPath, String filePath) {
		InputStream in = null;
		try {
			in = ftpClient.retrieveFileStream(ftpPath + "/" + filePath);
			if (in != null)
				return StreamUtil.InputStreamTOByte(in);
		} catch (FileNotFoundException e) {
			LOGGER.error("没有找到" + filePath + "文件");
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.error("文件读取错误。");
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {

				if (in != null) {
					in.close();
					// After a retrieveFileStream stream is closed, commons-net needs
					// completePendingCommand to read the transfer-complete reply before the client
					// can send another command.
					ftpClient.completePendingCommand();
				}

			} catch (Exception e) {
			}
		}

		return null;
	}

	/**
	 * 
	 * @param args
	 */
	 public static void main(String[] args) {
		 // Manual run that reads one file from the server and prints its size.
		 File file = new File("C:\\Users\\demo\\Pictures\\下载.jpg");
		 byte[] b = readFile("02-共享/fileserver", "下载.png");
		 System.out.println(b.length);
		 File file2 = new File("C:\\Users\\demo\\Pictures\\下载2.jpg");
	 }

}

package com.alvivia.acloud.os.utils;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * MP3 encoder for the recorder: one encoder at a time, opened by init and released by close. The
 * encoding itself is done by jump3r, the Java port of LAME (de.sciss:jump3r).
 */
public class MP3Recorder {

	private static Lame lame;
	private static LameGlobalFlags flags;

	/**
	 * outBitrate is in kbit/s; quality 0 is the best and slowest, 9 the fastest.
	 */
	public static synchronized void init(int inSamplerate, int outChannel, int outSamplerate,
			int outBitrate, int quality) {
		GainAnalysis ga = new GainAnalysis();
		BitStream bs = new BitStream();
		Presets p = new Presets();
		QuantizePVT qupvt = new QuantizePVT();
		Quantize qu = new Quantize();
		VBRTag vbr = new VBRTag();
		Version ver = new Version();
		ID3Tag id3 = new ID3Tag();
		Reservoir rv = new Reservoir();
		Takehiro tak = new Takehiro();
		MPGLib mpg = new MPGLib();
		Interface intf = new Interface();
		Common common = new Common();
		Lame encoder = new Lame();
		encoder.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
		bs.setModules(ga, mpg, ver, vbr);
		id3.setModules(bs, ver);
		p.setModules(encoder);
		qu.setModules(bs, rv, qupvt, tak);
		qupvt.setModules(tak, rv, encoder.enc.psy);
		rv.setModules(bs);
		tak.setModules(qupvt);
		vbr.setModules(encoder, bs, ver);
		mpg.setModules(intf, common);
		intf.setModules(vbr, common);

		LameGlobalFlags gf = encoder.lame_init();
		gf.in_samplerate = inSamplerate;
		gf.num_channels = outChannel;
		gf.out_samplerate = outSamplerate;
		gf.brate = outBitrate;
		gf.quality = quality;
		if (outChannel == 1) {
			gf.mode = MPEGMode.MONO;
		}
		id3.id3tag_init(gf);
		gf.write_id3tag_automatic = false;
		encoder.lame_init_params(gf);
		lame = encoder;
		flags = gf;
	}

	/**
	 * Encodes samples 16-bit samples per channel into mp3buf and returns the number of bytes
	 * written there (0 while the encoder is still buffering), or a negative value on failure.
	 */
	public static synchronized int encode(short[] bufferLeft, short[] bufferRight, int samples,
			byte[] mp3buf) {
		if (lame == null) {
			return -1;
		}
		int[] left = new int[samples];
		int[] right = new int[samples];
		for (int i = 0; i < samples; i++) {
			left[i] = bufferLeft[i] << 16;
			right[i] = bufferRight[i] << 16;
		}
		return lame.lame_encode_buffer_int(flags, left, right, samples, mp3buf, 0, mp3buf.length);
	}

	/**
	 * Writes the frames still buffered into mp3buf and returns their byte count.
	 */
	public static synchronized int flush(byte[] mp3buf) {
		if (lame == null) {
			return 0;
		}
		return lame.lame_encode_flush(flags, mp3buf, 0, mp3buf.length);
	}

	public static synchronized void close() {
		if (lame != null) {
			lame.lame_close(flags);
		}
		lame = null;
		flags = null;
	}
}

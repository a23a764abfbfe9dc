/*
 * Static text helpers for an Android app. The main job is to build HTML pages with embedded
 * JavaScript that let a web view show rich text or edit it by tapping. The helpers also style
 * strings with Android spans, normalize URLs, rewrite tag attributes, and turn emoji into
 * bracketed backslash-u escapes and back. The static initializer builds two page heads, and
 * buildEditorHtml and buildViewHtml each splice a quoted base URL and two sizes between a head and
 * its tail. encodeEmoji and decodeEscapedBrackets form a round trip through toUnicodeEscape and
 * unescapeUnicode. Several URL helpers read host strings from HttpUtil.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.utils.callback.TagPostProcessor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HtmlTextUtils {
	/**
	 * Each head stops partway through init(), right after the text appendImgClick( with no closing
	 * parenthesis. The matching tail starts by closing that call. A caller must therefore put the
	 * argument list between head and tail, or the script will not parse.
	 */
	public final static String editHtmlHead;
	public final static String editHtmlTail;
	public final static String viewHtmlHead;
	public final static String viewHtmlTail;
	
	static {
		// These two random tokens stand in for the angle brackets in the script's addEditNode.
		// Markup written into a text node's nodeValue stays literal text. So addEditNode writes
		// the tokens instead, and addNode later swaps them for real brackets in body.innerHTML,
		// which turns each wrapped run of text into an edit-acloud element. Being random hex, the
		// tokens are unlikely to occur in the page's own text.
		String titleB = generateUuid();
		String titleE = generateUuid();
		// The head opens with a UTF-8 meta tag and a viewport locked to device width with zoom
		// disabled. It then adds table styles that draw all cell, header and caption borders in
		// one grey.
		StringBuffer buff = new StringBuffer();
		//meta and style
		buff.append("<head>")
			.append("<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />")
			.append("<meta name='viewport' content='width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0,user-scalable=no' id='viewport' />")
			.append("<style id=\"table\">")
			.append(".selectTdClass{background-color:#6d6e70 !important}table.noBorderTable td,table.noBorderTable th,table.noBorderTable caption{border:1px dashed #6d6e70 !important}table{margin-bottom:10px;border-collapse:collapse;display:table;}td,th{height:32px;padding: 5px 10px;border: 1px solid #6d6e70;}caption{border:1px dashed #6d6e70;border-bottom:0;padding:3px;text-align:center;}th{border-top:2px solid #6d6e70;background:#6d6e70;}.ue-table-interlace-color-single{ background-color: #6d6e70; } .ue-table-interlace-color-double{ background-color: #6d6e70; }td p{margin:0;padding:0;}")
			.append("</style>");
		// addEditNode walks the DOM recursively and skips head, script, table, row, cell, image,
		// form and similar elements with everything under them. Each text child with
		// non-whitespace content is rewritten as token-delimited markup for an edit-acloud element
		// whose click calls modifyText. A child element whose innerHTML is non-empty but only
		// whitespace, other than p, is made clickable and filled with one ideographic space so it
		// can be tapped. Other elements are searched deeper. The Java literal with four
		// backslashes becomes the JavaScript regex \s+.
		buff.append("<script type='text/javascript'>")
			.append("var cur_obj;")
			.append("var data_center;")
			.append("var androidW,androidH;")
			//把文本结点包进可点击的编辑标签，titleB/titleE 之后再换成 < 和 >
			.append("function addEditNode(o){")
				.append("var tags = o.childNodes;")
				.append("var nodeName = o.nodeName.toLowerCase();")
				.append("if(nodeName =='head' || nodeName =='script' || nodeName == 'object'")
					.append("|| nodeName =='title' || nodeName =='meta' || nodeName == 'table'")
					.append("|| nodeName == 'html' || nodeName =='img' || nodeName == 'tr'")
					.append("|| nodeName == 'br' || nodeName == 'textarea' || nodeName =='td' || nodeName == 'th'")
					.append("|| nodeName =='input' || nodeName == 'button' || nodeName == 'noscript'){")
					.append("return ;")
				.append("}")
				.append("if(tags.length > 0){")
					.append("var reg = new RegExp(").append("'\\\\s+','g'").append(");")
					.append("for(var i = 0; i < tags.length; i++){")
						.append("if(tags[i] instanceof Text){")
							.append("var k = tags[i].data;")
							.append("if(k){")
								.append("if(k.replace(reg,'') == ''){")
									.append("continue;").append("}")
								.append("tags[i].nodeValue = ")
								.append("'")
								.append(titleB)
								.append("edit-acloud onclick=\\'modifyText(this)\\'")
								.append(titleE)
								.append("'")
								.append(" + k + ")
								.append("'")
								.append(titleB)
								.append("/edit-acloud")
								.append(titleE)
								.append("';")
							.append("}")
						.append("}")
						.append("else{")
							.append("var s = tags[i].innerHTML;")
							.append("if(s){")
								.append("if(s.replace(reg,'') == '' && (tags[i].nodeName.toLowerCase() != 'p')){")
									.append("tags[i].setAttribute('onclick','modifyText(this)');")
									.append("tags[i].textContent='\u3000';").append("}")
								.append("else{")
									.append("addEditNode(tags[i]);")
								.append("}")
							.append("}")
						.append("}")
					.append("}")
				.append("}")
			.append("}");
		//onload 时执行，用编辑标签替换原来的文本内容
		buff.append("function addNode(){")
				.append("addEditNode(document.body);")
				.append("var text = document.body.innerHTML;")
				.append("var reg = new RegExp(").append("'").append(titleB).append("'").append(",'g');")
				.append("text = text.replace(reg,'<');")
				.append("reg =  new RegExp(").append("'").append(titleE).append("'").append(",'g');")
				.append("text = text.replace(reg,'>');")
				.append("document.body.innerHTML = text;")
			.append("}");
		//去除编辑标签，还原成文本
		buff.append("function removeEditNode(){").append("var aclouds = document.getElementsByTagName('edit-acloud');")
				.append("if(aclouds){")
					.append("var acloud, text;")
					.append("for(var i = 0; i < aclouds.length; i++){")
						.append("acloud = aclouds[i];")
						.append("text = acloud.innerText;")
						.append("acloud.outerHTML = text;")
						.append("i--;")
					.append("}")
				.append("}")
			.append("}");
		//选中文字,并且显示正在修改状态
		buff.append("function modifyText(obj){")
				.append(" if(cur_obj){")
				.append("  cur_obj.style.backgroundColor='#ffffff'")
				.append(" }")
				.append("cur_obj = obj;")
				.append(" if(cur_obj){")
				.append("  cur_obj.style.backgroundColor='#d9d2e9'")
				.append(" }")
				.append("window.report.editText(obj.innerText);").append("}");
		//修改结果
		buff.append("function modifyResult(text, code){")
				.append("var atext = decodeURIComponent(text);")
				.append("if(code == '0'){")
					.append("appendHeadHtml(atext);")
				.append("}else if(code == '1'){")
					.append("cur_obj.innerHTML = atext;")
				.append("} else{")
					.append(" cur_obj.style.backgroundColor='#ffffff';").append("}")
			.append("}");
		//将内容传到Java保存
		buff.append("function saveBody(){")
				.append("removeEditNode();")
				.append("removeNode();")
				.append(" var d = document.getElementById('alvivia_ecloud_apk');")
				.append(" if(d){")
				.append(" if(d.innerText){")
				.append(" d.removeAttribute('style');")
				.append(" d.removeAttribute('id');")
				.append(" }else{")
				.append(" d.outerText = '';")
				.append(" }")
				.append(" }")
				.append(" var itemBody = document.body.innerHTML;")
				.append(" var itemText = document.body.innerText;")
				.append(" window.report.saveText(itemBody, itemText);").append("}");
		//去除结点的onclick属性
		buff.append("function removeNodeAttr(o){")
				.append("if(o instanceof Text){")
					.append("return;").append("}")
				.append("if(o instanceof Comment){")
					.append("return;").append("}")
				.append("if(!o.attributes){")
					.append("return;").append("}")
				.append("o.removeAttribute('onclick');")
				.append("var nodes = o.childNodes;")
				.append("if(nodes.length > 0){")
						.append("for(var i = 0; i < nodes.length; i ++){")
						.append("removeNodeAttr(nodes[i]);")
					.append("}")
				.append("}")
			.append("}");
		
		// removeNode strips onclick from every element under body, passing over text and comment
		// nodes. saveBody first runs removeEditNode, which replaces each edit-acloud with its
		// text. That loop steps its index back after each replacement because the live tag
		// collection shrinks. saveBody then runs removeNode, so the saved markup has no editing
		// hooks. The alvivia_ecloud_apk div added by buildEditorHtml keeps typed text but loses
		// its style and id; an empty one is blanked. Finally the body HTML and plain text go to
		// window.report.saveText.
		buff.append("function removeNode(){")
				.append("removeNodeAttr(document.body);")
			.append("}");
		// appendTailHtml and appendHeadHtml add text as a clickable edit-acloud at the end or
		// start of the body, separated by a line break. Rewriting innerHTML drops every handler
		// that script had assigned. So both then re-run appendImgClick with the stored data_center
		// and androidW, followed by addColumnClick. modifyResult URI-decodes its text and then
		// acts on code: it prepends the text for '0', replaces the selected element's content for
		// '1', and otherwise only clears the highlight.
		buff.append("function appendTailHtml(text){")
				.append("text = ").append("\"<br/><edit-acloud onclick='modifyText(this)'>\" + text + '</edit-acloud>';")
				.append("document.body.innerHTML += text;")
				.append("appendImgClick(data_center,androidW,androidH);")
				.append("addColumnClick();")
			.append("}");
		// modifyText is reached from every editable element. It paints the previous selection
		// white and the new one light purple, and keeps the new one in cur_obj for modifyResult
		// and delFile. It then sends the element's innerText to window.report.editText.
		// addColumnClick, defined next, sends a click on any table cell to modifyText with the
		// clicked target.
		buff.append("function appendHeadHtml(text){")
				.append("var itemBody = document.body.innerHTML;")
				.append("text = ").append("\"<edit-acloud onclick='modifyText(this)'>\" + text + '</edit-acloud><br/>';")
				.append("document.body.innerHTML = text + itemBody;")
				.append("appendImgClick(data_center, androidW,androidH);")
				.append("addColumnClick();")
			.append("}");
		
		//添加对文本列的点击修改
		buff.append("function addColumnClick(){")
				.append(" var cols = document.body.getElementsByTagName('td');")
				.append(" if(cols){")
				.append(" var len = cols.length;")
				.append(" var item;")
				.append("  for(var i = 0; i < len ; i ++){")
				.append("   item = cols[i];")
				.append("   item.onclick=function(event){")
				.append("    modifyText(event.target);")
				.append("   }")
				.append("  }")
				.append(" }")
				.append("}");
		// Reports the body's scrollHeight plus androidH, the image heights summed by the latest
		// appendImgClick, to window.report.setWinHeight. init calls it only after appendImgClick,
		// so the sum is current.
		buff.append("function getWinHeight(){")
				.append("var h = document.body.scrollHeight;")
				.append("h = h + androidH;")
				.append("window.report.setWinHeight(h);")
			.append("}");
		
		// Saves url and width, resets androidH to 0 and visits every img. An image wider than
		// width is scaled down with its aspect kept: at width 320, a 640x480 image becomes 320px
		// by 240px and adds 240 to androidH. Narrower images add their own height. For images
		// whose src contains url or starts with file:, an enclosing anchor whose href contains url
		// opens that href on click if its trimmed text is empty, and gets no handler if it has
		// text. Under any other anchor, or with no anchor, the image opens its own src. All
		// remaining images also open their src.
		buff.append("function appendImgClick(url, width, height){")
				.append("data_center = url;")
				.append("androidW = width;")
				.append("androidH = 0;")
				.append("var arrs = document.body.getElementsByTagName('img');")
				.append("if(arrs){")
					.append("var len = arrs.length;")
					.append("var img;")
					.append("var findex;")
					.append("var index;")
					.append("var parent;")
					.append("var text;")
					.append("for(var i = 0; i < len ; i++){")
					.append("img = arrs[i];")
					// change the img size
					.append("if(img.width > width){")
						.append(" var srcW = img.width;")
						.append(" var srcH = img.height;")
						.append(" var h = (width/srcW*srcH);")
						.append(" androidH += h;")
						.append("img.style.width= width + 'px';")
						.append("img.style.height = h + 'px';")
					.append("}else{")
						.append(" var srcH = img.height;")
						.append("androidH += srcH;")
					.append("}")
					.append("index = img.src.indexOf(url);")
					.append("findex = img.src.indexOf(\"file:\");")
					.append("if(index > -1 || findex == 0){")
						.append("parent = img.parentNode;")
						.append("if(parent instanceof HTMLAnchorElement){")
							.append("index = parent.href.indexOf(url);")
							.append("if(index > -1){")
								.append("text = parent.innerText;")
								.append("if(text){")
									.append("text = text.replace(/(^\\s*)|(\\s*$)/g, '');")
								.append("}")
								.append("if(!text){")
									.append("parent.onclick=function(event){")
										.append("cur_obj=event.target.parentNode;")
										.append("window.report.openUrl(cur_obj.href);")
									.append("}")
								.append("}")
							.append("}else{")
								.append("img.onclick=function(event){")
									.append("cur_obj=event.target;")
									.append("window.report.openUrl(cur_obj.src);")
								.append("}")
							.append("}")
						.append("}else{")
							.append("img.onclick=function(event){")
							.append("cur_obj=event.target;")
							.append("window.report.openUrl(cur_obj.src);")
						.append("}")
					.append("}")
					.append("}else{")
						.append("img.onclick=function(event){")
						.append("cur_obj=event.target;")
						.append("window.report.openUrl(cur_obj.src);")
					.append("}")
					.append("}")
				.append("}")
			.append("}")
			.append("}");
		
		//	delete the attachments
		buff.append("function delFile(){")
			.append("cur_obj.outerHTML='';")
			.append("}");
		//init
		buff.append("function init(){")
				.append("addNode();")
				.append("addColumnClick();")
				.append("appendImgClick(");
		// The edit init() runs addNode, then addColumnClick, then the spliced appendImgClick call.
		// The tail adds getWinHeight and closes script and head.
		editHtmlHead = buff.toString();
		buff = new StringBuffer();
		editHtmlTail = buff.append(");").append("getWinHeight();").append("}").append("</script></head>").toString();
		
		//for view html
		buff = new StringBuffer();
		//meta and style
		buff.append("<head>")
			.append("<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />")
			.append("<meta name='viewport' content='width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0,user-scalable=no' id='viewport' />")
			.append("<style id=\"table\">")
			.append(".selectTdClass{background-color:#6d6e70 !important}table.noBorderTable td,table.noBorderTable th,table.noBorderTable caption{border:1px dashed #6d6e70 !important}table{margin-bottom:10px;border-collapse:collapse;display:table;}td,th{height:32px;padding: 5px 10px;border: 1px solid #6d6e70;}caption{border:1px dashed #6d6e70;border-bottom:0;padding:3px;text-align:center;}th{border-top:2px solid #6d6e70;background:#6d6e70;}.ue-table-interlace-color-single{ background-color: #6d6e70; } .ue-table-interlace-color-double{ background-color: #6d6e70; }td p{margin:0;padding:0;}")
			.append("</style>");
		// The view script has no editing functions. Its appendImgClick resizes images and sums
		// androidH exactly like the edit version, without saving url, and sets onclick on images.
		// wrapAnchor sets onclick on each anchor whose trimmed innerText is non-empty.
		buff.append("<script type='text/javascript'>")
			.append("var androidW, androidH;")
			.append("function appendImgClick(url, width, height){")
					.append("var arrs = document.body.getElementsByTagName('img');")
					.append("if(arrs){")
					.append("var len = arrs.length;")
					.append("androidW=width;")
					.append("androidH=0;")
					.append("var img;")
					.append("var index;")
					.append("var findex;")
					.append("var parent;")
					.append("var text;")
					.append("for(var i = 0; i < len ; i++){")
					.append("img = arrs[i];")
					.append("if(img.width > width){")
						.append(" var srcW = img.width;")
						.append(" var srcH = img.height;")
						.append("androidH +=(width/srcW*srcH);")
						.append("img.style.width= width + 'px';")
						.append("img.style.height = (width/srcW*srcH) + 'px';")
						.append("}else{")
						.append("androidH +=img.height;")
					.append("}")
					.append("index = img.src.indexOf(url);")
					.append("findex = img.src.indexOf(\"file:\");")
					.append("if(index > -1 || findex == 0){")
						.append("parent = img.parentNode;")
						.append("if(parent instanceof HTMLAnchorElement){")
							.append("text = parent.innerText;")
							.append("if(text){")
								.append("text = text.replace(/(^\\s*)|(\\s*$)/g, '');")
							.append("}")
							.append("if(!text){")
								.append("index = parent.href.indexOf(url);")
								.append("findex = parent.href.indexOf(\"file:\");")
								.append("if(index > -1 || findex == 0){")
										.append("parent.onclick=function(event){")
									.append("}")
								.append("}else{")
									.append("img.onclick=function(event){")
								.append("}")
							.append("}")
						.append("}")
					.append("}else{")
						.append("img.onclick=function(event){")
						.append("}")
					.append("}")
					.append("}")
					.append("else{")
						.append("img.onclick=function(event){")
						.append("var cur_obj=event.target;")
						.append("parent = cur_obj.parentNode;")
						.append("if(parent instanceof HTMLAnchorElement){")
						.append("}else{")
						.append("}")
					.append("}")
					.append("}")
				.append("}")
			.append("}")
			.append("}")
			.append("function wrapAnchor(){")
					.append("var arrs = document.body.getElementsByTagName('a');")
					.append("var len = arrs.length;")
					.append("var atag;")
					.append("var index;")
					.append("var text;")
					.append("for(var i = 0; i < len ; i++){")
					.append("atag = arrs[i];")
					.append("text = atag.innerText;")
					.append("if(text){")
						.append("text = text.replace(/(^\\s*)|(\\s*$)/g, '');")
					.append("}")
					.append("if(text){")
						.append("atag.onclick=function(event){")
					.append("}")
					.append("}")
				.append("}")
				.append("}");
			// This saveBody treats the alvivia_ecloud_apk div like the edit version does. It does
			// not remove edit tags or onclick attributes first. getAnchor, defined next, climbs
			// parentNode until it reaches an anchor element.
			buff.append("function saveBody(){")
					.append(" var d = document.getElementById('alvivia_ecloud_apk');")
					.append(" if(d){")
					.append(" if(d.innerText){")
					.append(" d.removeAttribute('style');")
					.append(" d.removeAttribute('id');")
					.append(" }else{")
					.append(" d.outerText = '';")
					.append(" }")
					.append(" }")
					.append(" var itemBody = document.body.innerHTML;")
					.append(" var itemText = document.body.innerText;")
					.append(" window.report.saveText(itemBody, itemText);").append("}");
			//向上查找包含该元素的a
			buff.append("function getAnchor(obj){")
					.append("if(obj instanceof HTMLAnchorElement){")
					.append("return obj;")
					.append("}else{")
					.append("return getAnchor(obj.parentNode);")
				.append("}")
			.append("}");
			buff.append("function getWinHeight(){")
					.append("var h = document.body.scrollHeight;")
					.append("h = h + androidH;")
					.append("window.report.setWinHeight(h);")
				.append("}");
			//通知Java正文被点击
			buff.append(" function bodyListener(){")
				.append(" window.report.itembodyClick();")
			.append("}");
			// The view init() runs wrapAnchor and then the spliced appendImgClick call, and the
			// tail adds getWinHeight. bodyListener is bound to the body's onclick by buildViewHtml
			// and reports every tap through window.report.itembodyClick.
			buff.append("function init(){").append("wrapAnchor();").append("appendImgClick(");
		viewHtmlHead = buff.toString();
		buff = new StringBuffer();
		viewHtmlTail = buff.append(");").append("getWinHeight();").append("}").append("</script></head>").toString();
		
	}
	
	
	/**
	 * Upper-case hexadecimal digits in value order, so the entry at index v is the digit for v
	 * from 0 to 15.
	 */
	private final static char[] HEX_DIGITS = new char[]{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * "1000" and "000" give true; null, "" and whitespace-only strings give false.
	 */
	public static boolean endsWithTripleZero(String str){
		return !isBlank(str) && str.endsWith("000");
	}
	/**
	 * Emits each char as a backslash-u escape of its lower-case hex value, padding with "00" for
	 * values up to 0x100. For example 'A' gives u0041 and U+2600 gives u2600. Every escape begins
	 * with two backslash characters because encodeEmoji passes the result to
	 * Matcher.appendReplacement, which reads a doubled backslash as one. The stored text then has
	 * single-backslash escapes that unescapeUnicode decodes.
	 */
	public static String toUnicodeEscape(String input){
		StringBuilder ret = new StringBuilder();
		for(int i = 0; i < input.length(); i++){
			if(input.charAt(i) <= '\u0100'){
				ret.append("\\\\u00");
			}else{
				ret.append("\\\\u");
			}
	        ret.append(Integer.toHexString(input.charAt(i)));
	      }
	      return ret.toString();
	    }
	/**
	 * Only the final character is styled, with the twenty_four dimension as size and red as
	 * colour. For "12+" both spans cover index 2 to 3. An empty string yields start -1, which
	 * setSpan rejects, so at least one character is needed. The colour span is
	 * exclusive-inclusive, so text typed right after it also turns red.
	 */
	public static SpannableString applyTailStyle(Context context, String suffixCount){
		int start = suffixCount.length() - 1;
		int end = suffixCount.length();
		int size = context.getResources().getDimensionPixelSize(R.dimen.twenty_four);
		
		SpannableString sp = new SpannableString(suffixCount);
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
		sp.setSpan(sizeSpan, start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return sp;
	}
	
	/**
	 * title is the only part that is bold, 1.2 times larger and in titleColor. For title "Ab" and
	 * subTitle "xyz" the text is "Ab", a newline, then "xyz". The title spans cover 0 to 2, and
	 * the subtitle spans cover 3 to 6 at 0.75 size in subTitleColor, so the newline gets no
	 * styling. Both colours are resource ids resolved through getColor.
	 */
	public static SpannableString buildTitleWithSubtitle(Context context, String title, int titleColor, String subTitle, int subTitleColor){
		int last = title.length();
		SpannableString sp = null;
		if(isBlank(subTitle)){
			sp = new SpannableString(title);
		}else{
			String text = new StringBuilder(title).append("\n").append(subTitle).toString();
			sp = new SpannableString(text);
			String subText = new StringBuilder(title).append(subTitle).toString();
			sp.setSpan(new RelativeSizeSpan(0.75f), last + 1, subText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(subTitleColor)), last + 1, subText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		sp.setSpan(new StyleSpan(Typeface.BOLD), 0, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(titleColor)), 0, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new RelativeSizeSpan(1.2f), 0, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}
	
	/**
	 * 富文本字符串，名称部分和数值部分使用不同的字号
	 * @param name	姓名或名称
	 * @param value	数值
	 */
	public static SpannableString buildLabelValueSpan(Context context, String name, String value){
		// For name "Li" and value "5" the text is "Li -5". Indices 0 to 2 get the max_size
		// dimension, bold and orange. Indices 2 to 5, including the " -", get the font_size
		// dimension and orange.
		String text = new StringBuilder(name).append(" -").append(value).toString();
		SpannableString spanStr = new SpannableString(text);
		Resources res = context.getResources();
		int punchTextSize = res.getDimensionPixelSize(R.dimen.max_size);
		int defTextSize = res.getDimensionPixelSize(R.dimen.font_size);
		int normalColor = res.getColor(R.color.orange);
		int nameLast = name.length();
		int valueLast = text.length();
		spanStr.setSpan(new AbsoluteSizeSpan(punchTextSize), 0, nameLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ForegroundColorSpan(normalColor), 0, nameLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, nameLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new AbsoluteSizeSpan(defTextSize), nameLast, valueLast,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ForegroundColorSpan(normalColor), nameLast, valueLast,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanStr;
	}
	
	public static SpannableString buildNameTimeSpan(Context context, String userName, String phoneTime, String formatTime){
		// The name takes the twenty_four size and user_name_color. The four spaces and formatTime
		// together take the eighteen size and time_min_color, since the second range starts right
		// after the name.
		String text = new StringBuilder(userName).append("    ").append(formatTime).toString();
		SpannableString spanStr = new SpannableString(text);
		//1. 获取资源
		Resources res = context.getResources();
		//2. 准备字号，准备颜色
		int biggerSize = res.getDimensionPixelSize(R.dimen.twenty_four);
		int smallSize = res.getDimensionPixelSize(R.dimen.eighteen);
		int normalColor = res.getColor(R.color.user_name_color);
		int punchColor = res.getColor(R.color.time_min_color);
		int nameLast = userName.length();
		int timeLast = text.length();
		//3. 设置字号，设置颜色
		spanStr.setSpan(new AbsoluteSizeSpan(biggerSize), 0, nameLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ForegroundColorSpan(normalColor), 0, nameLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new AbsoluteSizeSpan(smallSize), nameLast, timeLast,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ForegroundColorSpan(punchColor), nameLast, timeLast,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanStr;
	}
	
	/** 将毫秒数格式化为 分:秒 **/
	public static String formatMinutesSeconds(int millis){
		// Whole seconds are kept and minutes wrap at 60, so hours are dropped. For example,
		// 3,725,000 ms is 3725 s, which is 62 minutes and 5 seconds, and gives "02:05".
		int minute = (millis/1000) / 60;
		int second = (millis/1000) % 60;
		minute %= 60;
		return String.format(Locale.getDefault(),
	            "%02d:%02d", minute, second);
	}
	/**
	 * Null parts become empty strings, so the text is never null. The single space joins tag and
	 * att, and it takes att's size and colour because the second range starts at tag's length.
	 */
	public static SpannableString buildColoredPairSpan(String tag, int tagColor, int tagSize, String att,	int attColor, int attSize) {
		if(tag == null){
			tag = "";
		}
		if(att == null){
			att = "";
		}
	   String text = new StringBuilder(tag).append(" ").append(att).toString();
	   SpannableString spanStr = new SpannableString(text);
	   int tagLast = tag.length();
	   int attLast = text.length();
	   spanStr.setSpan(new AbsoluteSizeSpan(tagSize), 0, tagLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	   spanStr.setSpan(new ForegroundColorSpan(tagColor), 0, tagLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	   spanStr.setSpan(new AbsoluteSizeSpan(attSize), tagLast, attLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	   spanStr.setSpan(new ForegroundColorSpan(attColor), tagLast, attLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	   return spanStr;
	}
	/**
	 * 从资源中取颜色，设置颜色和字号
	 */
	public static SpannableStringBuilder applyColorAndSizeToSpannable(Context context, int start, int end, int textSize, Spannable spannable, int colorResId){
		// The spans go on a new builder that copies the given text and its spans, so the argument
		// keeps its own span set. The flag 0x22 is Spannable.SPAN_EXCLUSIVE_INCLUSIVE, so text
		// inserted at end also picks up the colour and size.
		SpannableStringBuilder ssb = new SpannableStringBuilder(spannable);
		ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(colorResId));
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
		ssb.setSpan(span, start, end, 0x22);
		ssb.setSpan(sizeSpan, start, end, 0x22);
		return ssb;
	}
	
	/**
	 * Unlike applyColorAndSizeToSpannable, this marks the passed builder in place and returns that
	 * same instance.
	 */
	public static SpannableStringBuilder applyColorAndSizeToBuilder(Context context, int start, int end, int textSize, SpannableStringBuilder ssb, int colorResId){
		ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(colorResId));
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
		ssb.setSpan(span, start, end, 0x22);
		ssb.setSpan(sizeSpan, start, end, 0x22);
		return ssb;
	}
	
	public static SpannableStringBuilder applyColorToBuilder(Context context, int start, int end, SpannableStringBuilder ssb, int colorResId){
		ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(colorResId));
		ssb.setSpan(span, start, end, 0x22);
		return ssb;
	}
	
	//直接从字符串给进来，建立
	public static SpannableStringBuilder buildColoredStringBuilder(Context context, int start, int end, String target, int colorResId){
		// The span flag is exclusive-inclusive, the same as the methods above; start and end must
		// lie within target.
		SpannableStringBuilder ssb = new SpannableStringBuilder(target);
		ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(colorResId));
		ssb.setSpan(span, start, end, 0x22);
		return ssb;
	}
	
	public static SpannableStringBuilder applyStrikeThrough(SpannableStringBuilder ssb){
		// The span covers the builder's whole current length, marks the passed builder in place,
		// and returns the same instance.
		ssb.setSpan(new StrikethroughSpan(), 0, ssb.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}
	
	//create a strick through effect
	public static SpannableStringBuilder buildStrikeThrough(String str, int start, int end){
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		ssb.setSpan(new StrikethroughSpan(), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}
	
	public static String generateUuid(){
		// UUID.toString gives 36 characters with four dashes; removing the dashes leaves 32
		// lower-case hex characters. The static initializer uses this for its two bracket tokens.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}
	
	public static String truncateWithEllipsis(String source, int length){
		return truncate(source, length, true);
	}
	
	public static String truncateWithoutEllipsis(String source, int length){
		return truncate(source, length, false);
	}
	
	/**
	 * Null and empty input is returned unchanged. Otherwise the text is trimmed first and cut only
	 * when length is at most its trimmed length. For example, "  hello " with 3 gives "hel" or
	 * "hel...". "abc" with 3 gives "abc..." because the test includes equality. A longer limit
	 * returns the trimmed text with no ellipsis.
	 */
	private static String truncate(String source, int length, boolean needEllipsis){
		if(!TextUtils.isEmpty(source)){
			source = source.trim();
			if(length <= source.length()){
				if(needEllipsis){
					source = new StringBuilder(source.substring(0, length)).append("...").toString();
				}else{
					source = source.substring(0, length);
				}
			}
		}
		return source;
	}
	
	public static String removeTags(String source, String tag){
		// The tag name is inserted into the patterns unescaped. The first pass removes each
		// opening tag through the nearest matching close, content included, ignoring case. The
		// second pass removes any opening tags left without a close. For tag "script", "a<script
		// src=x>f()</script>b" becomes "ab".
		String scriptRegex = new StringBuilder("<").append(tag).append("[^>]*?>[\\s\\S]*?<\\/").append(tag).append(">").toString();
		String scriptTagRegex = new StringBuilder("<").append(tag).append("[^>]*?>").toString();
		source = Pattern.compile(scriptRegex, Pattern.CASE_INSENSITIVE).matcher(source).replaceAll("");
		source = Pattern.compile(scriptTagRegex, Pattern.CASE_INSENSITIVE).matcher(source).replaceAll("");
		return source;
	}
	
	public static String removeScripts(String html){
		return removeTags(html, "script");
	}
	
	public static String buildEditorHtml(String body, String baseUrl, int width, int height){
		StringBuffer buff = new StringBuffer("<html>");
		buff.append(editHtmlHead);
		// baseUrl is wrapped in single quotes inside a JavaScript call, and width and height
		// follow as bare numbers. For "h/", 320 and 480 the script ends with
		// appendImgClick('h/',320,480);getWinHeight();.
		buff.append("'").append(baseUrl).append("',").append(width).append(",").append(height);
		buff.append(editHtmlTail);
		buff.append("<body onload='init()' style='padding:0 0 0 0;margin:0 0 0 0;font-size:14px;color:#6d6e70'>");
		buff.append(body);
		// A 100px clickable div follows the body so a tap below the content can start new text.
		// saveBody later keeps or blanks it depending on whether it holds text.
		buff.append("<div id='alvivia_ecloud_apk' style='width:100%;height:100px;' onclick='modifyText(this)'></div>");
		buff.append("</body>");
		buff.append("</html>");
		return buff.toString();
	}
	
	public static String buildIconUrl(String host, String resId, String tenantId){
		return "http://" + host + "/data/" + tenantId + "/" + resId + "9696.png";
	}
	
	public static String buildViewHtml(String body, String attachment, String baseUrl, int width, int height, boolean needMaxHeight){
		StringBuffer buff = new StringBuffer("<html>");
		buff.append(viewHtmlHead);
		buff.append("'").append(baseUrl).append("',").append(width).append(",").append(height);
		buff.append(viewHtmlTail);
		// The body tag routes every tap to bodyListener. Non-blank attachment markup is placed
		// before the body content.
		buff.append("<body onload='init()' style='padding:0 0 0 0;margin:0 0 0 0;font-size:14px;color:#6d6e70' onclick='bodyListener()'>");
		if(!isBlank(attachment)){
			buff.append(attachment);
		}
		buff.append(body).append("</body>").append("</html>");
		return buff.toString();
	}
	
	public static String buildAttachmentHtml(Context context, String tenantId){
		HashMap<String, Attachment> pending = AttachmentManager.mergePending();
		if(pending != null && !pending.isEmpty()){
			StringBuilder sb = new StringBuilder();
			for(Attachment attachment : pending.values()){
				if(attachment.itemDel == 0 && attachment.itemFlag == 1){
					String mimeType = FileUtils.getMimeTypeOf(context, attachment.resName);
					String finalUrl = new StringBuilder("http://" + HttpUtil.serverHost + "/data/").append(tenantId)
							.append("/").append(attachment.resId).append("/").append(attachment.resName).toString();
					// When the MIME type found for the file name contains "image", the link shows
					// the file itself as its picture.
					if(!TextUtils.isEmpty(mimeType) && mimeType.contains("image")){
						sb.append("<p><a href='").append(finalUrl).append("'>")
						.append("<img src=\"").append(finalUrl).append("\" alt=\"\u56fe\u7247\"/>")
						.append("</a>");
					}else{
						// For other files the picture is the file URL with its extension replaced
						// by png. A dot counts as the extension only when it comes after the last
						// slash. So ".../7/report.pdf" gives ".../7/report.png", and ".../7/notes"
						// gives ".../7/notes.png".
						int dot = finalUrl.lastIndexOf(".");
						String pngUrl = new StringBuilder(dot > finalUrl.lastIndexOf("/") ? finalUrl.substring(0, dot) : finalUrl).append(".png").toString();
						sb.append("<p><a href='").append(finalUrl).append("'>")
						.append("<img src='").append(pngUrl).append("' />")
						.append("</a>");
					}
				}
			}
			return sb.toString();
		}
		return "";
	}
	
	public static String replaceAttributeValues(String html, String tag, String attr, TagPostProcessor processor){
		StringBuffer buff = new StringBuffer();
		try {
			if(isBlank(html)){
				buff.append("");
				processor.process(buff);
				return buff.toString();
			}
			// Matches opening tags only when whitespace follows the name, so a bare img tag is
			// left alone. Group 1 holds the attribute text.
			String regex = new StringBuilder("<\\s*").append(tag).append("\\s+([^>]*)\\s*>").toString();
			
			Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(html);
			if(matcher.find()){
				// The attribute must be written as name=value with no spaces around the equals
				// sign and with the value in double or single quotes. Group 1 or group 2 holds the
				// value, and only the first occurrence in each tag is processed.
				regex = new StringBuilder(attr).append("=(?:\"([^\"]+)\"|'([^']+)')").toString();
				Pattern characterPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
				String content;
				Matcher contentMatcher;
				do{
					StringBuffer attrBuff = new StringBuffer("<").append(tag).append(" ");
					contentMatcher = characterPattern.matcher(matcher.group(1));
					if(contentMatcher.find()){
						content = contentMatcher.group(1) != null ? contentMatcher.group(1) : contentMatcher.group(2);
						if(TextUtils.isEmpty(content)){
							continue;
						}
						// A blank result from the processor keeps the original value.
						String result = processor.process(content);
						if(!isBlank(result)){
							content = result;
						}
						 // quoteReplacement stops a dollar sign or backslash in the value from
						 // being read as a group reference or an escape. The value is always
						 // rewritten in double quotes.
						 contentMatcher.appendReplacement(attrBuff, Matcher.quoteReplacement(new StringBuilder(attr).append("=\"").append(content).append("\"").toString()));
					}
					contentMatcher.appendTail(attrBuff);
					// Each matched tag is rebuilt as the tag name, one space, the attribute text
					// and a closing bracket. So extra spaces between the bracket and the name
					// disappear. For img/src with a processor mapping x.png to y.png, the tag img
					// class='a' src='x.png' becomes img class='a' src="y.png".
					matcher.appendReplacement(buff, Matcher.quoteReplacement(attrBuff.append(">").toString()));
				}while(matcher.find());
				matcher.appendTail(buff);
				// The processor always sees the assembled buffer, here after all tags, for blank
				// input and when no tag matches. This lets it change the whole text in place.
				processor.process(buff);
				return buff.toString();
			}else{
				buff.append(html);
				processor.process(buff);
				return buff.toString();
			}
		} catch (Exception e) {
			// On any exception the partial output is discarded and the original html goes to the
			// processor unchanged.
			buff.setLength(0);
			buff.append(html);
			processor.process(buff);
			return buff.toString();
		}
	}
	
	public static String encodeBase64(String content){
		String result = content;
		if(!isBlank(content)){
			try {
				// The text is gzip-compressed from its bytes in the platform default charset and
				// then Base64-encoded. A blank input, or any failure in either step, returns the
				// input unchanged.
				byte[] data = GzipUtil.compress(content.getBytes());
				result = Base64Codec.encode(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static String decodeEscapedBrackets(String content){
		String result = content;
		if(!isBlank(content)){
			if(content.indexOf("[") > -1){
				String[] parts = content.split("\\[");
				int len = parts.length;
				String part;
				int last;
				String decoded;
				for(int i =0 ; i < len; i++){
					part = parts[i];
					if(!TextUtils.isEmpty(part)){
						last = part.lastIndexOf("]");
						if(last > 0){
							part = part.substring(0, last);
							decoded = unescapeUnicode(part.toCharArray(), 0, part.length());
							if(EmojiUtils.isEmoji(decoded)){
								result = result.replace(new StringBuilder("[").append(part).append("]").toString(), decoded);
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	public static String decodeEscapedBracketsExceptSmile(String content){
		String result = content;
		if(!isBlank(content)){
			if(content.indexOf("[") > -1){
				String[] parts = content.split("\\[");
				int len = parts.length;
				String part;
				int last;
				String decoded;
				for(int i =0 ; i < len; i++){
					part = parts[i];
					if(!TextUtils.isEmpty(part)){
						last = part.lastIndexOf("]");
						if(last > 0){
							part = part.substring(0, last);
							decoded = unescapeUnicode(part.toCharArray(), 0, part.length());
							if(EmojiUtils.isEmoji(decoded)){
								part = new StringBuilder("[").append(part).append("]").toString();
								// Bracketed codes that SmileUtil knows are left as text, so only
								// emoji without such an entry are turned into characters.
								if(!SmileUtil.containsKey(part)){
									result = result.replace(part, decoded);
								}
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	public static String normalizeUrl(String baseHead, String oldUrl){
		String result;
		String prefixUrl;
		if(baseHead == null){
			prefixUrl = HttpUtil.webServiceHost;
		}else{
			prefixUrl = baseHead;
		}
		if(isBlank(oldUrl)){
			result = "";
		}else{
			if(oldUrl.contains("~")){
				oldUrl = oldUrl.replace("~", prefixUrl).toLowerCase(Locale.getDefault());
			}else{
				oldUrl.toLowerCase(Locale.getDefault());
			}
			if(!oldUrl.contains("http://") && !oldUrl.contains("https://")){
				oldUrl = "http://" + oldUrl;
			}
			result = oldUrl;
		}
		return result;
	}
	/**
	 * An in-place bubble sort that returns the same array, so the caller's array is also sorted.
	 * Each pass moves the largest remaining value to the end, which is why the inner bound shrinks
	 * by i.
	 */
	public static int[] sortAscending(int[] arr){
		if(arr == null){
			return null;
		}
		int len = arr.length;
		for(int i = 0; i < len; i++){
			for(int j = 0; j < (len - i -1); j++){
				if(arr[j] > arr[j+1]){
					int temp = arr[j+1];
					arr[j+1] = arr[j];
					arr[j] = temp;
				}
            }
		}
		return arr;
	}
	
	
	/**
	 * Row 0 is a header and is skipped, so at least two rows are needed or the result is null.
	 * Column 0 gives the key. The value comes from column 2, or from column 1 when the header has
	 * two or fewer columns. For example, {{"k","v"},{"a","1"}} gives {a=1}. Repeated keys keep the
	 * last row.
	 */
	public static HashMap toHashMap(String[][] arr) {
		HashMap<String, String> map = null;
		if(arr != null && arr.length >= 2){
			map = new HashMap<String, String>();
			int len = arr.length;
			int base = 2;
			if(arr[0].length <= 2){
				base = 1;
			}
			for(int i = 1; i < len; i ++){
				map.put(arr[i][0], arr[i][base]);
			}
		}
		return map;
	}
	
	/**
	 * Reads alternating keys and values and keeps their order. An odd length runs past the end on
	 * the last key, so the array must have even length. Null or empty gives null.
	 */
	public static LinkedHashMap toLinkedMap(String[] arr) {
		LinkedHashMap<String, String> map = null;
		if(isEmptyArray(arr)){
			return map;
		}
		map = new LinkedHashMap<String, String>();
		int len = arr.length;
		for(int i = 0; i < len; i += 2){
			map.put(arr[i], arr[i+1]);
		}
		return map;
	}
	
	/**
	 * Writes keys and values alternately in the map's key order, the inverse of toLinkedMap. A
	 * null or empty map gives null, not an empty array.
	 */
	public static String[] mapToArray(Map<String, String> map) {
		String[] arr = null;
		if(map == null || map.isEmpty()){
			return arr;
		}
		arr = new String[map.size() * 2];
		Iterator<String> iterator = map.keySet().iterator();
		int i = 0;
		while (iterator.hasNext()) {
			String key = iterator.next();
			arr[i] = key;
			arr[i + 1] = map.get(key);
			i += 2;
		}
		return arr;
	}
	
	
	/**
	 * Returns a new array one longer with item at the end; the input is not changed, and null
	 * input gives null.
	 */
	public static String[] appendItem(String[] rawData, String item) {
		String[] arr = null;
		if(rawData != null){
			int len = rawData.length;
			arr = new String[len + 1];
			for(int i = 0; i < rawData.length; i ++){
				arr[i] = rawData[i];
			}
			arr[len] = item;
		}
		return arr;
	}
	
	/**
	 * Interleaves up to the shorter length, so {"a","b","c"} with {"1","2"} gives
	 * {"a","1","b","2"}. Either argument null or empty gives null.
	 */
	public static String[] zipToPairs(String[] firsts, String[] seconds) {
		String[] full = null;
		if(isEmptyArray(firsts) || isEmptyArray(seconds)){
			return full;
		}
		int firstCount = firsts.length;
		int secondCount = seconds.length;
		int min = (firstCount > secondCount) ? secondCount : firstCount;
		full = new String[min * 2];
		int pairIndex = 0;
		for(int i = 0; i < min; i ++){
			full[pairIndex] = firsts[i];
			full[pairIndex + 1] = seconds[i];
			pairIndex += 2;
		}
		return full;
	}
	public static boolean isEmptyArray(String[] arr){
		return arr == null || arr.length == 0;
	}
	
	/**
	 * Maps 1 to 3, 2 to 2 and 3 to 1; any other value gives 0.
	 */
	public static int toReversedLevel(int level){
		int reversedLevel = 0;
		switch (level) {
		case 1:
			reversedLevel = 3;
			break;
		case 2:
			reversedLevel = 2;
			break;
		case 3:
			reversedLevel = 1;
			break;
		default:
			break;
		}
		return reversedLevel;
	}
	
	/**
	 * Same mapping as toReversedLevel: 1 and 3 swap, 2 stays, and anything else gives 0.
	 */
	public static int toReversedPriority(int priority){
		int reversedPriority = 0;
		switch (priority) {
		case 1:
			reversedPriority = 3;
			break;
		case 2:
			reversedPriority = 2;
			break;
		case 3:
			reversedPriority = 1;
			break;
		default:
			break;
		}
		return reversedPriority;
	}
	
	public static boolean containsTag(String source, String tag) {
		if(isBlank(source)){
			return false;
		}
		// Uses the same opening-tag pattern as replaceAttributeValues, so only tags with
		// whitespace after the name count. For "img", a tag with a src attribute is found but a
		// bare img tag is not.
		String pattern = new StringBuilder("<\\s*").append(tag).append("\\s+([^>]*)\\s*>").toString();
		Matcher m = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(source);
		return m.find();
		
	}
	
	//null 或只有空白时为 true
	public static boolean isBlank(String source) {
		// A string of spaces, tabs or newlines is blank because it is trimmed before the test.
		return (source == null || source.trim().equals("") ? true : false);
	}
	
	//不是数字时返回0
	public static int parseIntOrZero(String time){
		int result = 0;
		// Only trimmed strings of ASCII digits are parsed, so " 42 " gives 42 while "-5" and "4.2"
		// give 0. A digit string too large for an int throws NumberFormatException, which is
		// swallowed and leaves 0.
		if(isNumeric(time)){
			try {
				result = Integer.parseInt(time.trim());
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}

	/** A time filter's position kept in a tag, as a key ("0" when no number). */
	public static String toFilterKey(String tag){
		// Surrounding spaces and leading zeros vanish through parsing, so " 07" gives "7".
		return String.valueOf(parseIntOrZero(tag));
	}
	
	public static boolean isPhoneNumber(String phone){
		boolean isCorrect = false;
		if(isBlank(phone)){
			return isCorrect;
		}
		// With commas, every trimmed entry must match the mobile pattern; the first failing entry
		// makes the result false. split drops trailing empty entries, so a trailing comma is
		// ignored, but an empty middle entry fails. Without commas the single trimmed value is
		// tested.
		int begin = phone.indexOf(",");
		String subPhone;
		if(begin > -1){
			String[] phoneArr = phone.split(",");
			isCorrect = true;
			for(String s : phoneArr){
				subPhone = s.trim();
				if(subPhone.matches("^1[3|4|5|7|8][0-9]\\d{8}$")){
					isCorrect = true;
				}else{
					isCorrect = false;
					break;
				}
			}
		}else{
			phone = phone.trim();
			isCorrect = phone.matches("^1[3|4|5|7|8][0-9]\\d{8}$");
		}
		return isCorrect;
	}
	public static SpannableString buildBlackSpan(Context context, String content) {
		SpannableString spanStr = new SpannableString(content);
		// The whole content is coloured with R.color.black; null content throws on length().
		spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanStr;
	}
	
	public static boolean isEmail(String email){
		if(isBlank(email)){
			return false;
		}
		email = email.trim();
		// Requires a local part of letters, digits, underscore, dot or hyphen, an at sign, one or
		// more dot-terminated labels and a final alphanumeric label. The text is trimmed first.
		return email.matches("^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$");
	}
	
	public static String urlEncode(String data){
		String encodeStr = "";
		if(isBlank(data)){
			return encodeStr;
		}
		try {
			encodeStr = URLEncoder.encode(data, "utf-8");
			// URLEncoder writes spaces as "+". Those become %20 so that decoders such as
			// JavaScript's decodeURIComponent, which leave "+" unchanged, restore the spaces.
			// Blank input gives "" rather than null.
			encodeStr = encodeStr.replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodeStr;
	}
	
	public static String normalizeUrlList(String urls){
		if(!TextUtils.isEmpty(urls)){
			StringBuilder sb = new StringBuilder();
			// Each non-empty entry is normalized and followed by a semicolon, so the output always
			// ends with one and empty entries such as ";;" vanish. Empty input gives "".
			String[] arr = urls.split(";");
			for(String str : arr){
				if(!TextUtils.isEmpty(str)){
					sb.append(normalizeUrlWithHost(str)).append(";");
				}
			}
			return sb.toString();
		}
		return "";
	}
	
	public static String normalizeUrlWithHost(String oldUrl){
		String result;
		if(isBlank(oldUrl)){
			result = "";
		}else{
			result = oldUrl.toLowerCase(Locale.getDefault());
			if(result.contains("~")){
				result = new StringBuilder("http://").append(result.replace("~", HttpUtil.webServiceHost)).toString().toLowerCase(Locale.getDefault());
			}else if(!result.contains("http://") && !result.contains("https://")){
				result = new StringBuilder("http://").append(HttpUtil.webServiceHost).append(result).toString().toLowerCase(Locale.getDefault());
			}
		}
		return result;
	}
	
	public static boolean isHashTagged(String text){
		return !isBlank(text) && text.trim().startsWith("##");
	}
	
	public static String encodeUri(String uri){
		// Characters other than "?", ":" and "/" are percent-encoded by Uri.encode after trimming.
		// Blank input encodes as "".
		return Uri.encode(isBlank(uri) ? "" : uri.trim(), "?:/");
	}
	
	public static String decodeUri(String uri){
		return Uri.decode(isBlank(uri) ? "" : uri.trim());
	}
	
	public static String escapeAngleBrackets(String text){
		// Only angle brackets are escaped, so existing ampersands stay as they are. Blank input,
		// null included, is returned unchanged.
		return !isBlank(text) ? text.replaceAll("<", "&lt;").replaceAll(">", "&gt;") : text;
	}
	
	public static String newlineToBr(String text){
		// CRLF is listed first in the alternation so a Windows line end gives one BR instead of
		// two.
		return !isBlank(text) ? text.replaceAll("\\r\\n|\\r|\\n", "<BR/>") : text;
	}
	
	public static String removeNewlines(String text){
		// The pattern can match empty text, but that replaces nothing, so only CR and LF
		// characters are removed.
		return !isBlank(text) ? text.replaceAll("[\\r\\n]*", "") : text;
	}
	
	public static String brToNewline(String text){
		// The replacement text is a backslash and a newline, which replaceAll reduces to a plain
		// newline. Only the four exact spellings shown are converted, so a mixed-case spelling or
		// one with a space stays.
		return !isBlank(text)
				? text.replaceAll("<BR/>", "\\\n").replaceAll("<BR>", "\\\n").replaceAll("<br>", "\\\n")
				.replaceAll("<br/>", "\\\n") : text;
	}
	
	public static String unescapeAngleBrackets(String text){
		return !isBlank(text) ? text.replaceAll("&lt;", "<").replaceAll("&gt;", ">") : text;
	}
	
	/**
	 * The comma-separated list without the entries equal to id, joined by commas again. Example:
	 * "a,ab,b" without "a" gives "ab,b".
	 */
	public static String removeId(String list, String id) {
		// list must not be null. Empty entries that split keeps are copied, so "a,,b" without "x"
		// stays "a,,b". An empty list gives "".
		StringBuilder sb = new StringBuilder();
		for (String s : list.split(",")) {
			if (!s.equals(id)) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(s);
			}
		}
		return sb.toString();
	}

	//把各种分隔符（全角逗号、空格、全角空格、分号、顿号）统一换成英文逗号
	public static String normalizeSeparators(String text){
		if(!isBlank(text)){
			if(text.indexOf("\uff0c") > -1){
				text = text.replaceAll("\uff0c", ",");
			}
			if(text.indexOf(" ") > -1){
				text = text.replaceAll(" ", ",");
			}
			if(text.indexOf("\u3000") > -1){
				text = text.replaceAll("\u3000", ",");
			}
			if(text.indexOf(";") > -1){
				text = text.replaceAll(";", ",");
			}
			if(text.indexOf("\uff1b") > -1){
				text = text.replaceAll("\uff1b", ",");
			}
			if(text.indexOf("\u3001") > -1){
				text = text.replaceAll("\u3001", ",");
			}
		}
		return text;
	}
	
	//最后一个字符加1
	public static String incrementLastChar(String text){
		// The last char is raised by one code unit without carrying into earlier chars. So "abc"
		// gives "abd" and "a9" gives "a:". Blank input is returned unchanged.
		if(!isBlank(text)){
			int len = text.length();
			String head = text.substring(0, len - 1);
			char last = (char) (text.charAt(len - 1) + 1);
			text = new StringBuilder(head).append(last).toString();
		}
		return text;
	}
	
	public static boolean isNumeric(String mobiles){
		boolean isCorrect = false;
		if(isBlank(mobiles)){
			return isCorrect;
		}
		mobiles = mobiles.trim();
		// After the blank check the trimmed text holds at least one char, so \d* succeeds only for
		// all-digit strings such as "0012". Signs, decimal points and inner spaces fail.
		Pattern p = Pattern.compile("\\d*");
		Matcher m = p.matcher(mobiles);
		isCorrect = m.matches();
		m = null;
		p = null;
		return isCorrect;
	}
	
	public static String ensureHttpPrefix(String requestUrl){
		if(isBlank(requestUrl)){
			requestUrl = "";
		}else{
			requestUrl = requestUrl.toLowerCase(Locale.getDefault());
		}
		if(isBlank(requestUrl)){
			requestUrl = "";
		}else if(!requestUrl.contains("http://") && !requestUrl.contains("https://")){
			requestUrl = "http://" + requestUrl;
		}
		return requestUrl;
	}
	
	public static String toLowerUrlWithHttp(String oldUrl){
		if(isBlank(oldUrl)){
			return "";
		}else{
			if(oldUrl.contains("~")){
				return ("http://" + oldUrl.replace("~", HttpUtil.webServiceHost)).toLowerCase(Locale.getDefault());
			}else{
				return oldUrl.toLowerCase(Locale.getDefault());
			}
		}
	}
	
	public static String toLowerUrl(String oldUrl){
		if(isBlank(oldUrl)){
			return "";
		}else{
			if(oldUrl.contains("~")){
				// A tilde is replaced by HttpUtil.attachServerAddress and no scheme is added; the
				// whole result is lowercased either way.
				return oldUrl.replace("~", HttpUtil.attachServerAddress).toLowerCase(Locale.getDefault());
			}else{
				return oldUrl.toLowerCase(Locale.getDefault());
			}
		}
	}
	
	/**
	 * 数组中是否包含该字符串
	 */
	public static boolean containsString(String[] array, String sourceStr) {
		boolean result = false;
		// A null array or null search string gives false; otherwise the first entry equal to
		// sourceStr ends the search.
		if(array == null || sourceStr == null){
			
		}else{
			for(String str : array){
				if(sourceStr.equals(str)){
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * 把 emoji 转成 [\\uxxxx] 形式的十六进制转义
	 */
	public static String encodeEmoji(String content){
		String last = content;
		if(!isBlank(content)){
			// The classes cover three surrogate-pair blocks and U+2600 to U+27FF. A supplementary
			// emoji therefore matches as two chars and becomes two escapes inside one bracket
			// pair. If nothing matches, the input is returned as is.
			Pattern ptn = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]|[\\ud83e\\udc00-\\ud83e\\udfff]", Pattern.CASE_INSENSITIVE);
			Matcher m = ptn.matcher(content);
			StringBuffer buff =new StringBuffer();
			if(m.find()){
				String match;
				do {
					match = m.group();
					if(EmojiUtils.isEmoji(match)){
						// Matches that EmojiUtils rejects get no replacement, so they are copied
						// unchanged by the next appendReplacement or by appendTail. The doubled
						// backslashes from toUnicodeEscape reach the buffer as single ones.
						m.appendReplacement(buff, new StringBuilder("[").append(toUnicodeEscape(match)).append("]").toString());
					}
				} while (m.find());
				m.appendTail(buff);
				last = buff.toString();
			}
		}
		return last;
	}
	
	//将 \\uxxxx 等转义还原成字符，出错时返回 "?"
	public static String unescapeUnicode(char[] in, int off, int len) {
		String failed = "?";
		try {
			char[] mOutBuffer = new char[len];
			int inLimit = off + len;
			int outLen = 0;
			while (off < inLimit) {
				char ch = in[off++];
				if (ch == '\\') {
					ch = in[off++];
					if (ch == 'u') {
						int value = 0;
						for (int i = 0; i < 4; i++) {
							ch = in[off++];
							switch (ch) {
							case '0':
							case '1':
							case '2':
							case '3':
							case '4':
							case '5':
							case '6':
							case '7':
							case '8':
							case '9':
								// Each digit shifts the value four bits and adds its worth, so
								// "263a" builds 2, 0x26, 0x263 and then 0x263a. The upper and
								// lower letter branches add 10 to the offset from 'A' or 'a'.
								value = ((value << 4) +ch) - '0';
								break;
							case 'A':
							case 'B':
							case 'C':
							case 'D':
							case 'E':
							case 'F':
								value = (((value << 4) + 10) + ch) - 'A';
								break;
							case 'a':
							case 'b':
							case 'c':
							case 'd':
							case 'e':
							case 'f':
								value = (((value << 4) + 10) + ch) - 'a';
								break;
							default:
								throw new IllegalArgumentException( "Malformed \\uxxxx encoding.");
							}
						}
						mOutBuffer[outLen++] = (char) value;
						continue;
					}
					if (ch == 't')
						ch = '\t';
					else if (ch == 'r')
						ch = '\r';
					else if (ch == 'n')
						ch = '\n';
					else if (ch == 'f')
						ch = '\f';
					mOutBuffer[outLen++] = ch;
					continue;
				}
				mOutBuffer[outLen++] = ch;
			}
			return new String(mOutBuffer, 0, outLen);
		} catch (Exception e) {
		}
		return failed;
	}
}

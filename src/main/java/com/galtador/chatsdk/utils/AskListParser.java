/*
 * Parses robot reply text into lists of question models and builds outgoing chat messages and FAQ
 * vote data. Each parser splits its input on fixed markers ("Q#", "S#", newlines, commas, and the
 * full-width brackets 【 and 】) and fills one model per piece. Any exception is caught and logged,
 * and the method returns whatever it built before the failure. All methods are static and share no
 * state; applyFaqVote changes the model it is given and returns that same instance.
 */
package com.galtador.chatsdk.utils;

import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.manager.AppConfig;
import com.galtador.chatsdk.model.BaseMessageModel;
import com.galtador.chatsdk.model.DCSFaqVoteModel;
import com.galtador.chatsdk.model.IRobotAskClassfiTwoModel;
import com.galtador.chatsdk.model.IRobotAskListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析Core消息
 */
public class AskListParser {
	/**
	 * Removes newlines, splits the text into entries on "Q#", then splits each entry on "S#". Part
	 * 0 becomes both name and id, and part 1 becomes the icon. For example, "AS#iconQ#BS#icon2"
	 * gives (A, A, icon) and (B, B, icon2). An entry with no "S#" throws out of the loop, so only
	 * the entries before it are returned.
	 */
	public static List<IRobotAskClassfiTwoModel> parseClassifyAsks (final String ASK_LIST){
		List<IRobotAskClassfiTwoModel> arrayAsksListOne = new ArrayList<>();
		try {
			// Newlines are dropped before splitting so that an entry wrapped across lines stays in
			// one piece.
			String lines = ASK_LIST.replaceAll("\n", "");
			String[] splitQuestionHot;
			splitQuestionHot = lines.split("Q#");

			for(int i=0;i<splitQuestionHot.length;i++){
				LoggerHolder.getLogger().log("splitOne" +i+":", splitQuestionHot[i]);
				String[] AllAsksStr = splitQuestionHot[i].split("S#");

				IRobotAskClassfiTwoModel sinModel = new IRobotAskClassfiTwoModel();
				sinModel.setAsk_name(AllAsksStr[0]);
				sinModel.setAsk_id(AllAsksStr[0]);
				sinModel.setAsk_icon(AllAsksStr[1]);
				arrayAsksListOne.add(sinModel);
			}
		}catch (Exception querystr_ex) {
			LoggerHolder.getLogger().log("splitAskString:ex--->", querystr_ex.toString());
		}
		return arrayAsksListOne;
	}


	/**
	 * Each "Q#" entry must hold 【id】 followed by the name. For example, "【12】Price" gives id "12"
	 * and name "Price". An entry missing either bracket makes substring throw, and the loop ends
	 * with the entries parsed so far.
	 */
	public static List<IRobotAskListModel> parseHotQuestions (final String ASK_LIST){
		List<IRobotAskListModel> arrayAsksListOne = new ArrayList<>();//热点问题;
		try {
			String lines = ASK_LIST.replaceAll("\n", "");
			String[] splitQuestionHot;
			splitQuestionHot = lines.split("Q#");

				for(int i=0;i<splitQuestionHot.length;i++){
					LoggerHolder.getLogger().log("splitOne" +i+":", splitQuestionHot[i]);
					IRobotAskListModel singleModelOne = new IRobotAskListModel();
					singleModelOne.setAsk_id(splitQuestionHot[i].substring(splitQuestionHot[i].indexOf("【")+1, splitQuestionHot[i].indexOf("】")));
					singleModelOne.setAsk_name(splitQuestionHot[i].substring(splitQuestionHot[i].indexOf("】")+1));
					arrayAsksListOne.add(singleModelOne);
				}
				}catch (Exception querystr_ex) {
				LoggerHolder.getLogger().log("splitQuestionHot:ex--->", querystr_ex.toString());
			}
		return arrayAsksListOne;
};

	/**
	 * If a line beginning with 【 exists, everything before the first such line is dropped. The
	 * rest is then parsed one line at a time as 【id】name. For example, "Choose:\n【1】A\n【2】B"
	 * yields ids 1 and 2.
	 */
	public static List<IRobotAskListModel> parseAskList (final String ASK_LIST){
		List<IRobotAskListModel> arrayAsksList = new ArrayList<>();
		try {
			String[] splitQuestionOne;
			 String Vote_Judge = ASK_LIST;
             if (Vote_Judge.indexOf("\n"+"【") != -1)     {
                  // The +1 skips the newline, so the kept text starts at the bracket.
                  Vote_Judge = ASK_LIST.substring(ASK_LIST.indexOf("\n"+"【")+1);
             }
			splitQuestionOne = Vote_Judge.split("\n");

			for(int i=0;i<splitQuestionOne.length;i++){
				// The try is per line, so a line without brackets is logged and skipped while the
				// following lines are still parsed.
				try {
					LoggerHolder.getLogger().log("splitOne" +i+":", splitQuestionOne[i]);
					IRobotAskListModel singleModelOne = new IRobotAskListModel();
					singleModelOne.setAsk_id(splitQuestionOne[i].substring(splitQuestionOne[i].indexOf("【")+1, splitQuestionOne[i].indexOf("】")));
					singleModelOne.setAsk_name(splitQuestionOne[i].substring(splitQuestionOne[i].indexOf("】")+1));
					arrayAsksList.add(singleModelOne);
				}catch (Exception querystr_ex) {
					LoggerHolder.getLogger().log("splitOne:ex--->", querystr_ex.toString());
				}
			}
			}catch (Exception querystr_ex) {
				LoggerHolder.getLogger().log("getAskList:ex--->", querystr_ex.toString());
			}
		return arrayAsksList;
	}

	/**
	 * The timestamp is the current time in the "yyyy-MM-dd HH:mm:ss" form from DateUtils. The
	 * success and read flags are both set to 1.
	 */
	public static BaseMessageModel buildTextMessage(String AskContent,String robotType,String facSessionId) {
		BaseMessageModel textMessage = new BaseMessageModel();
		try {
			textMessage.setActTime(DateUtils.nowDateTime());
			textMessage.setActOperId(AppConfig.project);
			textMessage.setActDirection("3");
			textMessage.setActType("text");
			textMessage.setIsSucc(1l);
			textMessage.setIsRead(1);
			textMessage.setContent(AskContent);
			textMessage.setRobotType(robotType);
			textMessage.setFaqSessionId(facSessionId);
		}catch (Exception querystr_ex) {
			LoggerHolder.getLogger().log("getAskList:ex--->", querystr_ex.toString());
		}
		return textMessage;
	}

	/**
	 * Treats the input as array text. "[]" gives an empty list. Otherwise brackets and double
	 * quotes are stripped, any backslash becomes a double quote, and the rest is split on commas,
	 * each piece serving as both id and name. For example, ["a","b"] gives a and b. An item that
	 * contains a comma is split in two.
	 */
	public static List<IRobotAskListModel> parseSuggested (final String ASK_LIST){
		List<IRobotAskListModel> arrayAsksList = new ArrayList<>();
		try {
			if(!ASK_LIST.equals("[]")){
				String lines = ASK_LIST.replace("[","").replace("]","").replace("\"","").replace("\"","").replace("\\","\"");
				String[] stringOne = lines.split(",");
				for(int i=0;i<stringOne.length;i++){
					LoggerHolder.getLogger().log("splitOne" +i+":", stringOne[i]);
					IRobotAskListModel singleModelOne = new IRobotAskListModel();
					singleModelOne.setAsk_id(stringOne[i].toString());
					singleModelOne.setAsk_name(stringOne[i].toString());
					arrayAsksList.add(singleModelOne);
				}
			}
		}catch (Exception querystr_ex) {
			LoggerHolder.getLogger().log("getSuggested:ex--->", querystr_ex.toString());
		}
		return arrayAsksList;
	}
	/**
	 * Reads lines from the top as 【id】name and marks each model with setUserIdToAsk(true). It
	 * stops at the first line lacking either bracket, so "【1】A\n【2】B\ntext\n【3】C" yields only 1
	 * and 2.
	 */
	public static List<IRobotAskListModel> parseRichList (final String ASK_LIST){
		List<IRobotAskListModel> arrayAsksList = new ArrayList<>();
		try {
			String[] splitQuestionOne;
			splitQuestionOne = ASK_LIST.split("\n");
			for(int i=0;i<splitQuestionOne.length;i++){
				LoggerHolder.getLogger().log("splitOne" +i+":", splitQuestionOne[i]);
				if (splitQuestionOne[i].indexOf("【") != -1 &&  splitQuestionOne[i].indexOf("】") != -1){
					IRobotAskListModel singleModelOne = new IRobotAskListModel();
					singleModelOne.setAsk_id(splitQuestionOne[i].substring(splitQuestionOne[i].indexOf("【")+1, splitQuestionOne[i].indexOf("】")));
					singleModelOne.setAsk_name(splitQuestionOne[i].substring(splitQuestionOne[i].indexOf("】")+1));
					singleModelOne.setUserIdToAsk(true);
					arrayAsksList.add(singleModelOne);
				}else{
					break;
				}
			}
		}catch (Exception querystr_ex) {
			LoggerHolder.getLogger().log("getRichList:ex--->", querystr_ex.toString());
		}
		return arrayAsksList;
	}


	/**
	 * Works on the text after the first "J#解决". When that text holds both "faqvote:" and "]F#",
	 * the part from "faqvote:" is stripped of its markers and split on spaces. Two vote models are
	 * built from it: type "1" is stored as the useful model and type "2" as the not-useful model.
	 * If "J#解决" is absent, reading index 1 throws and the message comes back unchanged.
	 */
	public static BaseMessageModel applyFaqVote(BaseMessageModel messageModel,final String ASK_LIST) {
		try {
			String[] splitQuestionOne = ASK_LIST.split("J#解决");
			LoggerHolder.getLogger().log("splitOne1:", splitQuestionOne[1]);
			if (splitQuestionOne[1].indexOf("faqvote:")!=-1 && splitQuestionOne[1].indexOf("]F#")!=-1){

				String linksTagJudge = splitQuestionOne[1].substring(splitQuestionOne[1].indexOf("faqvote:"));
				String use = linksTagJudge.replaceAll("faqvote:","").replace("\"]F#未解决[/link]","");
				LoggerHolder.getLogger().log("use:-->",use);
				String[] splitFaq = use.split(" ");
				// Besides logging, this read requires at least five space-separated tokens. With
				// fewer, it throws before either vote model is set.
				LoggerHolder.getLogger().log("splitFaq:-->",splitFaq[0]+splitFaq[1]+splitFaq[2]+splitFaq[3]+splitFaq[4]);
				DCSFaqVoteModel dcs = new DCSFaqVoteModel(splitFaq[0],"1",splitFaq[2],splitFaq[splitFaq.length-2],null);
				messageModel.setUserfulModel(dcs);
				// Both models share tokens 0, 2 and the second-to-last token. The "[|]" regex is a
				// character class matching a literal pipe, so the last token is split into options
				// at each "|".
				DCSFaqVoteModel noDcs = new DCSFaqVoteModel(splitFaq[0],"2",splitFaq[2],splitFaq[splitFaq.length-2],splitFaq[splitFaq.length-1].split("[|]"));
				messageModel.setNoUserfulModel(noDcs);
			}
		}catch (Exception querystr_ex) {
			LoggerHolder.getLogger().logError("getRichList:ex--->", querystr_ex.toString());
		}


		return messageModel;
	};
}

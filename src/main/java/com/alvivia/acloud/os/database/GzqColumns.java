package com.alvivia.acloud.os.database;

/**
 * Work-circle post columns. "Gzq_sta" keeps its capital G. SQLite ignores case in column names,
 * but Java string comparisons do not.
 */
public interface GzqColumns {
    public static final String[] gzqAllColumns = new String[] {
            "_id",
            "gzq_id", // 工作圈ID
            "gzq_from", // 工作圈发布人ID
            "gzq_fromname", // 工作圈发布人姓名
            "gzq_body", // 工作圈内容
            "gzq_fromtype", // 工作圈发布人类型
            "gzq_fromorg", // 工作圈发布人企业
            "gzq_messagetype", // 工作圈消息类型
            "gzq_ext", // 扩展字段
            "gzq_important", // 重要性
            "Gzq_sta", // 工作圈状态
            "gzq_anonymouse", // 匿名性
            "gzq_firstdate", // 发布时间
            "gzq_location", // 位置
            "gzq_voteend", // 投票截止日期
            "gzq_messagestamp", // 工作圈编号
            "gzq_websrv", // 远程服务器标记
            "gzq_userphoto" // 工作圈发布人头像
    };

    /**
     * A post is identified by gzq_id alone.
     */
    public final static String[] gzqKeyColumns = new String[] {
            "gzq_id"
    };
}

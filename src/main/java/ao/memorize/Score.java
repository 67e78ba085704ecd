package ao.memorize;

public class Score {

	/**
	 * A boxed Integer, so it is null until assigned.
	 */
	public Integer score;//the score of the player in the game
	public String fb_score;
	public String lvl;//the level of the game
	public int UID;
	public String Username;//the username of the player
	public String fb_name;
	public String fb_id;
	public String pl_pic;
	public String pl_date;
}

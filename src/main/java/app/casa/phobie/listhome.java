/*
 * Plain data holder for one movie entry, with an int id and a trailer field. The fields are
 * public, so the id and title accessors are only alternatives to reading the fields directly.
 */
package app.casa.phobie;

public class listhome {
  public   int id;

  public   String title;

  public   String link;

  public   String info;

  public   String date;

  public   String rank;

  public   String cover;


    public String trailer;

    /**
     * Arguments are stored exactly as given, in the order id, title, link, info, date, rank,
     * cover, trailer.
     */
    public   listhome (int id, String title, String link, String info, String date, String rank, String cover, String trailer)
    {
        this.id = id;
        this.title = title;
        this.link = link;
        this.info = info;
        this.date = date;
        this.rank = rank;
        this.cover = cover;
        this.trailer = trailer;
    }


    public   int getId ()
    {
        return id;
    }
    public   void setId(int id)
    {
        this.id = id;
    }
    public   String getTitle()
    {
        return title;
    }

}
